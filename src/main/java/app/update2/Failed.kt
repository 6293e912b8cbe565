package app.update2

import androidx.annotation.StringRes

/**
 * In case of failed download
 *
 * @property errorMessage error message to be displayed
 */
data class Failed(
  @param:StringRes val errorMessage: Int,
  val actionList: List<Action>,
) : UpdateStatus(actionList) {
  override fun getActions(): List<Action> = actionList
}
