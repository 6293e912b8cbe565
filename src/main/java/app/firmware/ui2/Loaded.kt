/*
 * Holds the loaded firmware screen's content; errorMessage is a string resource id, shown only
 * when non-null.
 */
package app.firmware.ui2

import header.HeaderInfo
import app.update2.Action as Action2

data class Loaded(
    val header: HeaderInfo,
    val description: String?,
    val errorMessage: Int?,
    val actionList: List<Action2>,
    val needAutoUpdate: Boolean,
    val version: String,
    val bundleId: String
) : FirmwareState
