/*
 * Describes one password rule with its group, code, messages and optional regex.
 */
package authent.model

data class PasswordRule(val group: String?,
                        val code: String?,
                        val description: String?,
                        val message: String?,
                        val regex: String?)
