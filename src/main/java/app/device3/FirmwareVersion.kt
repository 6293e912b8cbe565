/*
 * Turns a firmware version string into a FirmwareVersion. It splits the text on dots, dashes and
 * spaces, and maps each piece to an Int, or to null when the piece is not numeric.
 */
package app.device3

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.FirmwareVersion

private const val POINT_SEPARATOR: String = "."
private const val DASH_SEPARATOR: String = "-"
private const val SPACE_SEPARATOR: String = " "

fun String.parseFirmwareVersion(): FirmwareVersion? {
    val parts =
        split(POINT_SEPARATOR, DASH_SEPARATOR, SPACE_SEPARATOR)
            .map { section ->
                section.toIntOrNull()
            }
    // The piece count picks the shape: one to four pieces fill major, minor, patch and optional in
    // that order, and more pieces give null. A non-numeric major or minor becomes -1, so
    // "1.2-beta" gives major 1, minor 2 and a null patch.
    return when (parts.size) {
        1 ->
            FirmwareVersion(
                major = parts[0] ?: -1,
                minor = 0,
            )
        2 ->
            FirmwareVersion(
                major = parts[0] ?: -1,
                minor = parts[1] ?: -1,
            )
        3 ->
            FirmwareVersion(
                major = parts[0] ?: -1,
                minor = parts[1] ?: -1,
                patch = parts[2],
            )
        4 ->
            FirmwareVersion(
                major = parts[0] ?: -1,
                minor = parts[1] ?: -1,
                patch = parts[2],
                optional = parts[3],
            )
        else -> null
    }
}
