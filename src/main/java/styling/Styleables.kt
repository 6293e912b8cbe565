package styling

import com.dalrera.androidtv.myapps.R

/** The styleable attribute sets of the services' views. */
object Styleables {
    @JvmField
    val DOT_STEPPER_VIEW: IntArray = R.styleable.DalreraDotStepperView
}
