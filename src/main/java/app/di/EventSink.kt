package app.di

import executor.AppExecutors

/**
 * What the app installer needs from the app: its executors and its components.
 */
class EventSink(
    val executors: AppExecutors,
    val components: AppComponents,
)
