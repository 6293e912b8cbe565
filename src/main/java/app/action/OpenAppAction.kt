/*
 * Holds a package name and an optional deep link, which may be null.
 */
package app.action

data class OpenAppAction(val packageName:String,val deepLink: String?) : Defaults()
