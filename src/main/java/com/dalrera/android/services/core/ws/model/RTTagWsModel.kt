/*
 * One tag entry as carried in RTTagsWsModel; ts and sessionId are the only fields that can never
 * be null.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class RTTagWsModel (
    val ts:String,
    val sessionId:String,
    val sessionType:String?,
    val type:String?,
    val key:String?,
    val value:String?,
    val identity:String?,
    val line:String?,
    val order:String?,
    val durationInMs:Int?,
    val kv: HashMap<String,String>?,
    val osVersionName:String?,
    val appVersionName:String?,
    val network:NetworkWsModel?,
)
