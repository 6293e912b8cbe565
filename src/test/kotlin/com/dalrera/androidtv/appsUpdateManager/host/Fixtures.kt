package com.dalrera.androidtv.appsUpdateManager.host

import app.device3.RuleMode
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules

/**
 * What the tests give the app: settings that point its servers at a closed port of this machine,
 * and update rules that keep an update offered at any hour, on any device.
 */
object Fixtures {
    fun serversOnAClosedPort() {
        listOf("http://127.0.0.1:9/", "configuration.json", "updates.json", "login", "password")
            .forEachIndexed { index, value -> System.setProperty("app.label.$index", value) }
        System.setProperty("sun.url.SUN_BASE_PROD_URL", "http://127.0.0.1:9/")
    }

    fun rules(mode: RuleMode, action: Action = Action.Install) = Rules(
        mode, action, action, false, 0, 24, null, null,
        emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
    )
}
