/*
 * Runs initializer once under a lock, keeps its result in value and drops the initializer; a null
 * result is never recomputed.
 */
package app.network

abstract class LazyValue {
    @Volatile
    var value: Any? = null
    var initializer: ((Any?) -> Any?)? = null
    private var computed = false

    fun getOrCompute(arg: Any?): Any? {
        return value ?: synchronized(this) {
            value ?: if (computed) value else initializer!!.invoke(arg).also { value = it; initializer = null; computed = true }
        }
    }
}
