package configuration.database

/**
 * Holds one database per process: the first call to [of] builds it with [creator], later calls return it.
 */
open class DatabaseFactory<T, A>(private val creator: (A) -> T) {

    @Volatile
    private var instance: T? = null

    fun of(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
