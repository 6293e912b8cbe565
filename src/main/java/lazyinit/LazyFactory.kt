package lazyinit

/**
 * Makes the lazy holders of the services-core injector.
 */
object LazyFactory {
    fun create(factory: () -> Any): Lazy<Any> = lazy(factory)
}
