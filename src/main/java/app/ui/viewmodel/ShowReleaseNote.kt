/*
 * Action carrying the bundle id, version code and uri for the release note.
 */
package app.ui.viewmodel

data class ShowReleaseNote(
    val bundleId: String,
    val versionCode: Long,
    val uri: String
) : AppAction
