package provider

import com.dalrera.android.services.core.internal.data.Os

/**
 * The operating system the services core reports.
 */
interface AccountInfo {
    val os: Os
}
