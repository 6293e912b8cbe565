/*
 * Hosts the app update catalog screen in Compose. onCreate works out a start route from the
 * intent's data URI or its action, and stores an operator string in a companion field shared
 * across the process. It then applies a dark or bright theme from an intent extra and renders
 * CatalogActivityContent with the route and URI. The view model factory comes from the application
 * when it supplies one, and the activity finishes itself whenever it stops.
 */
package com.dalrera.androidtv.appsUpdateManager.ui

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import app.appupdates.CatalogActivityContent
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.dalrera.androidtv.myapps.R
import org.slf4j.LoggerFactory
import app.startup.ViewModelFactory
import theme.ThemeMode

/**
 * Apps Update Catalog Activity.
 */
class AppUpdatesCatalogActivity : AppCompatActivity() {

    /**
     * Set in onCreate to match the applied style, so it reads DARK until then.
     */
    var themeMode: ThemeMode = ThemeMode.DARK

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // Falls back to the framework factory when the application is not an
            // AppsUpdateManagerApplication or the value is null.
            val viewModelFactory = (application as? AppsUpdateManagerApplication)
                ?.coreCallbackLazy
                ?.value as ViewModelFactory?
            return viewModelFactory ?: super.defaultViewModelProviderFactory
        }

    override fun onCreate(savedInstanceState: Bundle?) {

        val deferredLink = intent.dataString?.let { Uri.parse(it) }

        // Deep link path selects the start destination, otherwise the intent action is used
        val route = if (deferredLink != null) {
            // For example, a URI ending in /fw_info selects the FIRMWARE_INFO action; an unknown
            // or missing last segment falls back to intent.action.
            deferredLink.lastPathSegment?.let { path ->
                when(path) {
                    "app_info" -> "com.dalrera.androidtv.myapps.APP_INFO"
                    "fw_info" -> "com.dalrera.androidtv.myapps.FIRMWARE_INFO"
                    else -> null
                }
            } ?: intent.action
        } else intent.action

        // The URI query parameter wins over the extra; with neither present the field becomes "".
        operator = deferredLink?.getQueryParameter("operator") ?: intent.getStringExtra("operator").orEmpty()

        // Defaults to true, so a missing extra gives the dark theme.
        val isDarkTheme = intent.getBooleanExtra("isDarkTheme", true)
        // Called before super.onCreate so the style is in place when the window is set up.
        setTheme(if (isDarkTheme) R.style.Theme_AppsUpdateApp_Dark else R.style.Theme_AppsUpdateApp)
        themeMode = if (isDarkTheme) ThemeMode.DARK else ThemeMode.BRIGHT

        super.onCreate(savedInstanceState)

        setContent {

            // A null route, such as an intent with no action, is passed as "".
            CatalogActivityContent(
                route = route.orEmpty(),
                activity = this,
                uri = deferredLink
            ).invoke(currentComposer, 0)
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen destroys it, so coming back needs a new launch intent.
        finish()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(AppUpdatesCatalogActivity::class.java)

        @JvmField
        var operator = ""
    }
}
