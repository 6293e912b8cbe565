package app.dispatch

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker

/**
 * Gives the screens the app's usage tracking.
 */
class AnalyticsViewModel(val analyticsSink: AnalyticsTracker) : ViewModel()
