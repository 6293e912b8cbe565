package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.RequiredAppsFilter

/**
 * Kotlin class for List<RequiredAppsFilter> TypeToken
 */
class RequiredAppsFilterListTypeTokenAlt : e8.a_2<List<RequiredAppsFilter>>()
