/*
 * Tracks when push configuration and identities last changed against when they were uploaded, plus
 * the last device id, time and action sent through customer and push info.
 */
package app.entity

/**
 * Every field has a 0 or empty default.
 */
data class RequestConfigurationEntity(
    val dbId: Long = 0,

    var pushConfigurationChangedTimestamp: Long = 0,
    var pushConfigurationUploadedTimestamp: Long = 0,

    val identitiesChangedTimestamp: Long = 0,
    var identitiesUploadedTimestamp: Long = 0,

    val consentsChangedTimestamp: Long = 0,

    var lastDeviceId: String = "",
    var lastDeviceIdSendByCustomerInfo: String = "",
    var lastCustomerInfoTimestamp: Long = 0,
    var lastCustomerInfoAction: Int = 0,
    var lastDeviceIdSendByPushInfo: String = "",
    var lastPushInfoTimestamp: Long = 0,
    var lastPushInfoAction: Int = 0
)
