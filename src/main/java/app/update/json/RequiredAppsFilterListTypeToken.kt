package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.RequiredAppsFilter

/**
 * Kotlin class for List<RequiredAppsFilter> TypeToken
 */
class RequiredAppsFilterListTypeToken : com.google.gson.reflect.TypeToken<List<RequiredAppsFilter>>()
