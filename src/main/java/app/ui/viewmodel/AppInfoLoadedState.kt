/*
 * Loaded app-info screen state: the app's identity, header, release text, button actions and an
 * optional error string resource id.
 */
package app.ui.viewmodel

import header.HeaderInfo

data class AppInfoLoadedState(
    val bundleId: String,
    val versionCode: Long,
    val header: HeaderInfo,
    val releaseDescription: String,
    val actionList: ArrayList<ApplicationActionUiModel>,
    val errorMessage: Int?,
) : AppInfoUiState()
