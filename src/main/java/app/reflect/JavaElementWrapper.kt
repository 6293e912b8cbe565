/*
 * Wraps an s_2 element as a t0_2; toString shows this class name and the element.
 */
package app.reflect

import ba.t0_2
import ha.s_2

class JavaElementWrapper(val javaElement: s_2) : t0_2 {

    override fun toString(): String =
        JavaElementWrapper::class.java.name + ": $javaElement"
}
