package factory

/**
 * A factory that builds one of the services-core objects when invoked.
 */
typealias ComposeNodeFactory = () -> Any
