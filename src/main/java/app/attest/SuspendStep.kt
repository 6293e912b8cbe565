/*
 * Suspend callback that ignores its argument and calls owner.requestTokenIfNeeded.
 */
package app.attest

import fc.w_2

class SuspendStep(val owner: IntegrityTokenManager) : suspend (w_2) -> Unit {
    override suspend fun invoke(scope: w_2) {
        owner.requestTokenIfNeeded()
    }
}
