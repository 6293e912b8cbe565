/*
 * Gson type token for Status that StatusJson.fromJson parses into.
 */
package app.firmware2

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.google.gson.reflect.TypeToken

class StatusDeserializeType : TypeToken<Status>()
