/*
 * Selects a configuration: one of two fixed singletons, or any other one given by a URL.
 */
package com.dalrera.android.services.common.api.data

sealed interface SunConf {
    data object Prod : SunConf
    data object Qlf : SunConf
    data class Other(val url: String) : SunConf
}
