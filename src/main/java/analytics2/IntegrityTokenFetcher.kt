/*
 * Asks Google Play Integrity to prepare a standard token provider for the given cloud project
 * number, and suspends the caller in a cancellable continuation. The success listener writes the
 * prepared provider into a shared holder. The completion listener receives both the continuation
 * and that holder. The success and failure listeners share one event builder.
 */
package analytics2

import android.content.Context
import com.dalrera.android.services.common.api.data.Event
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import org.slf4j.LoggerFactory
import app.serialization2.CompleteListener

/**
 * Objet chargé de récupérer le jeton Google Play Integrity.
 */
object IntegrityTokenFetcher {

    // <editor-fold desc="PROPERTIES">
    val defaultIndex : Int = 0
    // </editor-fold>

    // <editor-fold desc="CONSTRUCTOR">
    init {
        LoggerFactory.getLogger(IntegrityTokenFetcher::class.java)
    }

    /**
     * Demander un nouveau jeton Google Play Integrity.
     *
     * @param l numéro du projet Google Cloud.
     */
    suspend fun requestToken(context: Context, l : Long) = suspendCancellableCoroutine {
        cancellableContinuation->

        val holder = Ref.ObjectRef<StandardIntegrityManager.StandardIntegrityTokenProvider?>()

        // One builder, typed once, is shared so the success and failure events carry the same
        // type.
        val eventBuilder = Event.newBuilder().typeWs("play_integrity_api_provider")

        IntegrityManagerFactory.createStandard(context)
            .prepareIntegrityToken(PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(l).build())
            .addOnSuccessListener(IntegrityTokenProviderSetter(holder, eventBuilder))
            .addOnFailureListener(ErrorReportListener(eventBuilder))
            .addOnCompleteListener ( CompleteListener(cancellableContinuation, holder) )
    }
    // </editor-fold>

}
