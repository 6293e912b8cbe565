package secrets

/** The secrets that the services keep hidden, each a setting here (see the README). */
enum class SecretKey {
    CDN_DATABASE_CLIENT_PASSWORD
}
