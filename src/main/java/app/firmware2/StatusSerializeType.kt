/*
 * Gson type token for Status that StatusJson.toJson serializes with.
 */
package app.firmware2

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.google.gson.reflect.TypeToken

class StatusSerializeType : TypeToken<Status>()
