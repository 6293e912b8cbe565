package com.dalrera.android.services.common.api.data

/**
 * The state of the box's master lock, as the services core keeps it.
 */
class MasterLockStatus
