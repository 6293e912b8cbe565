package app.resolver

/**
 * Finds the activities that other apps offer.
 */
interface ActivityResolver
