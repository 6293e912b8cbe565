package app.di

/**
 * Callback handed to the middleware clients when they are built.
 */
class GenericMiddlewareCallback
