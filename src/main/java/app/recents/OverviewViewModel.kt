package app.recents

import androidx.lifecycle.ViewModel
import app.calls.CallRepository

/**
 * The view model of the recents overview; it holds the call repository the overview screens share.
 */
class OverviewViewModel(val callRepository: CallRepository) : ViewModel()
