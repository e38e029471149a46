/*
 * Collects the loading flow, with collectLatest, and refreshes the spinner only when its
 * visibility differs from the new value.
 */
package com.beldavio.android_app.ui.chat.messages

import kotlinx.coroutines.flow.collectLatest
import app.ui.sheet.ProgressAdapter

/**
 * Observes ViewModel loading state and toggles the progress spinner.
 */
internal suspend fun observeLoadingState(fragment: ChatViewFragment, progressAdapter: ProgressAdapter) {
    fragment.viewModel.loadingState.collectLatest { loading ->
        if (progressAdapter.visible != loading) {
            progressAdapter.visible = loading
            progressAdapter.refresh()
        }
    }
}
