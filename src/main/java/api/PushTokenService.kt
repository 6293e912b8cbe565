package api

/**
 * Keeps the push tokens of the services' push providers.
 */
interface PushTokenService
