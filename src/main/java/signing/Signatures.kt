package signing

import android.content.pm.Signature
import android.content.pm.SigningInfo
import java.security.MessageDigest

/**
 * The signers of a package: all current signers when there are several, else the certificate
 * history with the current one first.
 */
fun SigningInfo.signatures(): Array<Signature>? =
    if (hasMultipleSigners()) apkContentsSigners else signingCertificateHistory

/**
 * The SHA-256 fingerprint of the certificate, as upper-case hex bytes joined by ':'.
 */
fun Signature.sha256Fingerprint(): String? =
    MessageDigest.getInstance("SHA-256").digest(toByteArray()).joinToString(":") { "%02X".format(it) }
