package throwable

import java.lang.reflect.Method

internal object SuppressedMethodHolder {
    /**
     * Null when Throwable exposes no public addSuppressed(Throwable).
     */
    val addSuppressedMethod: Method?

    init {
        // Lists only public methods, including inherited ones.
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.find {
            it.name == "addSuppressed"
                && it.parameterTypes.size == 1
                && it.parameterTypes[0] == Throwable::class.java
        }
        // getSuppressed is looked up as well; the result is not kept
        methods.find { it.name == "getSuppressed" }
    }
}
