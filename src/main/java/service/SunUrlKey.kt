package service

/**
 * The base URLs of the services back end, production and qualification, for the services and for use-app.
 */
enum class SunUrlKey {
    SUN_BASE_PROD_URL,
    SUN_BASE_QLF_URL,
    SUN_BASE_PROD_URL_USE_APP,
    SUN_BASE_QLF_URL_USE_APP
}
