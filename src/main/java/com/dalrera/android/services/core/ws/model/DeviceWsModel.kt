/*
 * Holds device details (identity, OS version, memory, processor, storage, Play services info and
 * last reboot) in a kotlinx.serialization model. The secondary constructor fills it from an
 * internal Device record.
 */
package com.dalrera.android.services.core.ws.model

import com.dalrera.android.services.core.internal.data.Device
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so decoding succeeds when any field is missing
 * from the input.
 */
@Serializable
data class DeviceWsModel(val id : String? = null,
                        val name : String? = null,
                        val manufacturer : String? = null,
                        val lastReboot : String? = null,
                        val version : String? = null,
                        val device : String? = null,
                        val ramInMb : Long? = null,
                        val processor : String? = null,
                        val totalSpaceInMb : Long? = null,
                        val freeSpaceInMb : Long? = null,
                         val playServicesVersion : String? = null,
                         val playServicesInstallDate : String? = null) {


    /**
     * Copies all twelve values one to one from Device. Arguments are named because their order
     * differs from the primary constructor: lastReboot is passed last but declared fourth.
     */
    constructor(device: Device) :
        this(id = device.id,
            name = device.name,
            manufacturer = device.manufacturer,
            version = device.version,
            device = device.device,
            ramInMb = device.ramInMb,
            processor = device.processor,
            totalSpaceInMb = device.totalSpaceInMb,
            freeSpaceInMb = device.freeSpaceInMb,
            playServicesVersion = device.playServicesVersion,
            playServicesInstallDate = device.playServicesInstallDate,
            lastReboot = device.lastReboot)
}
