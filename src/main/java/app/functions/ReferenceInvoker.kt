/*
 * Single-argument function switched on kind: kind 0 casts the argument to l_2 and returns its
 * f_3() result, and any other kind returns e.l on a ba.d_2 cast.
 */
package app.functions

import ba.l_2
import app.functions.e
import l9.k

class ReferenceInvoker(@JvmField val kind: Int) : k {
    companion object {
        @JvmField
        val INSTANCE = ReferenceInvoker(0)
    }

    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val element = p as l_2
                e.a_3
                element.f_3()
            }
            else -> e.l(p as ba.d_2)
        }
    }
}
