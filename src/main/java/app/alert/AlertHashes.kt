/*
 * Combines the group class, key and alert id into one Int with the multiply-by-31 scheme, counting
 * each null as 0.
 */
package app.alert

import com.dalrera.android.services.alerting.ip.AlertData

object AlertHashes {
    fun hashAlertKey(groupClass: String?, key: String?, data: AlertData): Int {
        var result = 31 + (groupClass?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (data?.id?.hashCode() ?: 0)
        return result
    }
}
