package model

/** The kind of a customer account: a new (VINCI) one, or an older one. */
enum class AccountType {
    VINCI,
    LEGACY
}
