package app.calls.viewmodel

import app.telvefen.data.TelveFenItem

/**
 * Moves the foreground call to another device. If successful, updates the
 * device the call is with and the call's number.
 *
 * @param telveFenItem device to move call to
 */
suspend fun moveToDevice(viewModel: CallsViewModel, telveFenItem: TelveFenItem) {
    // Without a foreground call nothing is moved.
    viewModel.foregroundCallLiveData.value?.let { call ->
        if (viewModel.telveFenRepository.moveCallToDevice(
                telveFenItem, call.callId
            )
        ) {
            // The shown device and the call's number change only after the repository reports
            // success.
            viewModel.callWithLiveData.value = telveFenItem
            call.number = telveFenItem.data
        }
    }
}
