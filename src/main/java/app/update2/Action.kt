package app.update2

import androidx.annotation.StringRes

/**
 * Action model for actionUpdateStatus models
 *
 * @property name action name resId
 * @property isEnable if the action is enable
 * @property type Action type
 * @property isLoading if the action is loading
 */
data class Action(
  @StringRes val name: Int,
  val isEnable: Boolean,
  val type: ActionType,
  val isLoading: Boolean,
)
