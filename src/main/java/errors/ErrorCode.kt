package errors

/**
 * Why an app upgrade failed; the upgrade work's output carries the ordinal, so the order is part of the contract.
 */
enum class ErrorCode {
    ALREADY_UP_TO_DATE,
    APP_UPDATE_NOT_FOUND,
    DOWNLOAD_NOT_FOUND,
    INSUFFICIENT_SPACE,
    DOWNLOAD_NETWORK_ERROR,
    DOWNLOAD_STORAGE_ERROR,
    SIGNATURE_ERROR,
    STORAGE_ERROR,
    GENERIC_ERROR
}
