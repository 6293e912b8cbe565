package app.device3

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The mode of an update's rules, as the updates list gives it (A7).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VisibilityTest {

    @Test
    fun modeIsMatchedWithoutCaseAndUnknownModesAreHidden() {
        assertEquals(RuleMode.Forced, "FORCED".parseVisibility())
        assertEquals(RuleMode.Mandatory, "mandatory".parseVisibility())
        assertEquals(RuleMode.Promoted, RuleMode.parseVisibility("Promoted"))
        assertEquals(RuleMode.Hidden, "sometimes".parseVisibility())
    }
}
