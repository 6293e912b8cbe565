/*
 * Success callback for integrity provider preparation. It stores the prepared provider in the
 * shared holder, then records the event with key 0 through the playback controller.
 */
package analytics2

import com.dalrera.android.services.common.api.data.Event
import com.google.android.play.core.integrity.StandardIntegrityManager
import service.CoreDataServiceInjector
import kotlin.jvm.internal.Ref

class IntegrityTokenProviderSetter(
    val holder: Ref.ObjectRef<StandardIntegrityManager.StandardIntegrityTokenProvider?>,
    val eventBuilder: Event.Builder
) : (StandardIntegrityManager.StandardIntegrityTokenProvider) -> Unit {
    override fun invoke(tokenProvider : StandardIntegrityManager.StandardIntegrityTokenProvider) {
        // This is set before the event is stored, so the holder is filled even if storing fails.
        holder.element = tokenProvider

        CoreDataServiceInjector.holder.getInstance()
            .getPlaybackController()
            .storeEvent(eventBuilder.keyWs(0).build())
    }
}
