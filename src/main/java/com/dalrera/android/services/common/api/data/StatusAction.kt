/*
 * Enumerates the status actions, each paired with an integer code from 0 to 4.
 */
package com.dalrera.android.services.common.api.data

enum class StatusAction(val value: Int) {
    ACTION_OK(0),
    ACTION_SHOULD_WORK(1),
    ACTION_UPGRADE_MODE_RECOMMENDED(2),
    ACTION_UPGRADE_MODE_MANDATORY(3),
    ACTION_NOT_COMPATIBLE(4)
}
