/*
 * Chooses one of four executors from a dependency container by the integer tag in name, each
 * looked up under an Executor key qualified by a different marker class, and returns a0_2.m
 * applied to it. The companion constants fix the tags 0 to 3.
 */
package app.firestore

import fc.a0_2
import k6.a_2
import k6.b_2
import k6.c
import k6.d_2
import l6.Qualified
import l6.e
import java.util.concurrent.Executor

class ExecutorProvider(@JvmField val name: Int): e {
    companion object {
        @JvmField
        val BLOCKING = ExecutorProvider(0)

        @JvmField
        val LIGHTWEIGHT = ExecutorProvider(1)

        @JvmField
        val BACKGROUND = ExecutorProvider(2)

        @JvmField
        val UI = ExecutorProvider(3)
    }

    override fun d(container: x6.c): Any {
        // Tag 3, and any value other than 0, 1 or 2, takes the d_2 branch; the cast fails if the
        // lookup yields anything but an Executor.
        val executor = when (name) {
            0 -> container.get(Qualified.qualified(a_2::class.java, Executor::class.java))
            1 -> container.get(Qualified.qualified(c::class.java, Executor::class.java))
            2 -> container.get(Qualified.qualified(b_2::class.java, Executor::class.java))
            else -> container.get(Qualified.qualified(d_2::class.java, Executor::class.java))
        } as Executor
        return a0_2.m(executor)
    }
}
