/*
 * Installs a package from a stream of its bytes, or removes a package by name. Each outcome is a
 * DataResult that carries any failure.
 */
package app.api

import com.dalrera.android.services.common.api.data.DataResult
import java.io.InputStream

/**
 * Installs and uninstalls packages on the device.
 */
interface InstallerApi {
    suspend fun installPackage(
        title: String,
        newVersion: Long,
        previousVersion: Long?,
        packageData: InputStream,
        packageSize: Long,
    ): DataResult<Unit, Throwable>

    suspend fun uninstallAndReport(packageName: String): DataResult<Unit, Throwable>
}
