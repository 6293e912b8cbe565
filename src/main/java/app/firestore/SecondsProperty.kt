/*
 * Reflective property reference reading Timestamp.seconds; get casts the receiver to Timestamp and
 * boxes the Long result.
 */
package app.firestore

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl

object SecondsProperty : PropertyReference1Impl(
    Timestamp::class.java,
    "seconds",
    "getSeconds()J",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).seconds as Any?
    }
}
