/*
 * Carries one realtime tag event: its stored id, session, timestamp, type, key and value,
 * identity, line and order text, duration, a star-typed map read only as Any, version names and
 * network.
 */
package app.entity

import com.dalrera.android.services.core.internal.data.Network

import java.util.HashMap

internal data class RealtimeTagEntity(
    val dbId: Long,
    var sessionId: String?,
    var sessionType: String?,
    var ts: String?,
    var type: String?,
    var key: String?,
    var value: String?,
    var identity: String?,
    var line: String?,
    var order: String?,
    var durationInMs: Int?,
    var kvStore: HashMap<*, *>?,
    var osVersionName: String?,
    var appVersionName: String?,
    var network: Network?
)
