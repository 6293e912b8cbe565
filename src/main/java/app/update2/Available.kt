package app.update2

import androidx.annotation.StringRes
import com.dalrera.androidtv.myapps.R

/**
 * Available Update Status model.
 * Returned if there is an available update
 *
 * @property informationMessage optional information message
 * @property availabilityMessage message to be displayed
 */
data class Available(
  val informationMessage: Int?,
  @param:StringRes val availabilityMessage: Int = R.string.download_ready,
  override val actionList: ArrayList<ActionType>,
) : UpdateStatus(actionList)
