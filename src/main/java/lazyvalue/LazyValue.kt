package lazyvalue

/**
 * A value built on first use and then kept.
 */
typealias LazyValue<T> = Lazy<T>
