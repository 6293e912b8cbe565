package com.dalrera.androidtv.appsUpdateManager.repository.update.model

/**
 * How strongly an update is pushed, the most urgent first: the lowest value wins where several apply.
 */
enum class UpdateMode {
    Forced,
    Mandatory,
    Recommended,
    Promoted,
    Hidden
}
