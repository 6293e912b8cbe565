/*
 * RemoteMessage subclass whose protected constructor sets all four fields to null.
 */
package com.dalrera.android.services.platform.impl.gmsImpl

import com.dalrera.android.services.platform.interfaces.RemoteMessage

class GmsRemoteMessage protected constructor(): RemoteMessage(null, null, null, null)
