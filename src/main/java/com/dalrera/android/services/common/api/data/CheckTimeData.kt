package com.dalrera.android.services.common.api.data

/**
 * The configured check-time range and the range between the stored server and device times.
 */
data class CheckTimeData(val configuredRange: Long?, val storedRange: Long)
