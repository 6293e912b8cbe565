/*
 * Serializable object with no fields that identifies the catalog destination.
 */
package com.dalrera.androidtv.appsUpdateManager.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
object AppCatalogRoute
