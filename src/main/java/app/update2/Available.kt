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
  val actionList: List<Action>,
) : UpdateStatus(actionList) {
  override fun getActions(): List<Action> = actionList
}
