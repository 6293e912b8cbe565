/*
 * Captures a device's state: stored row id, user and install ids, target SDK, app, OS, device and
 * network details, and integer flags.
 */
package app.entity

import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os

internal data class DeviceSnapshot(
    var dbId: Long,
    var userId: Long?,
    var installId: String?,
    val targetSdk: Int?,
    var application: Application?,
    val os: Os?,
    val device: Device?,
    val network: Network?,
    val flags: Int
) {

    /**
     * Calling super uses Any's class-name-and-hash form, not the generated field list.
     */
    override fun toString(): String = super.toString()
}
