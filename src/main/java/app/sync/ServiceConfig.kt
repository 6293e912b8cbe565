package app.sync

/**
 * A service of the services core, as the core's factories hand it out.
 */
interface ServiceConfig
