/*
 * Reflective property reference for Timestamp.nanoseconds; get casts its receiver to Timestamp, so
 * any other type throws.
 */
package app.firestore

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl

object NanosecondsProperty : PropertyReference1Impl(
    Timestamp::class.java,
    "nanoseconds",
    "getNanoseconds()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).nanoseconds as Any?
    }
}
