/*
 * Copies an APK stream into an existing PackageInstaller session and commits it with an
 * IntentSender for the installation action, the broadcast InstallationStatusReceiver filters on.
 */
package app.install2

import app.di.AppComponents
import java.io.InputStream

class PackageApkWriter(
    private val installer: AppInstaller,
    private val sessionId: Int,
    private val inputStream: InputStream,
    private val packageLength: Long
) {

    suspend fun write() {

        val packageInstaller = AppComponents.packageInstallerOf(
            installer.sessionProvider.components
        )

        val session = packageInstaller.openSession(sessionId)

        try {
            inputStream.use { input ->

                session.openWrite("package.apk", 0L, packageLength).use { stream ->

                    input.copyTo(stream)

                    // fsync forces the copied bytes to storage while the session stream is still
                    // open, before the commit below.
                    session.fsync(stream)

                }
            }

            val callback = installer.createResultIntentSender(
                "com.dalrera.androidtv.appsUpdateManager.INSTALLATION_ACTION"
            )

            // Reached only after both streams close; if writing throws, the session is abandoned
            // below instead.
            session.commit(callback)
        } catch (e: Throwable) {
            session.abandon()
            throw e
        } finally {
            // Runs on both paths, after commit or after abandon, so the session handle is released
            // either way and the exception still propagates.
            session.close()
        }
    }
}
