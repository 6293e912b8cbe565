package authentication

import app.network.RequestTrace

/** The caller's part of the authentication web services: each call's KPI, reported once it ends. */
interface AuthenticationCallback {
    fun reportKpi(trace: RequestTrace)
}
