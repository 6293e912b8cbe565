package repository

/**
 * Named string preferences: each repository name is a file of key-value pairs.
 */
interface InstallResult {
    fun getString(repositoryName: String, key: String, defaultValue: String?): String?

    fun putString(repositoryName: String, key: String, value: String)
}
