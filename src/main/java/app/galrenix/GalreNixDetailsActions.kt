package app.galrenix

import com.beldavio.android_app.R

/*
 * What the call handling details screen (GalreNixDetailsFragment) reads and does: its rows play a
 * sound first, then forward the call, leave it in a mailbox or hang up; only one of the last three
 * is sent (saveGalreNix), so switching one on switches the other two off.
 */

/** Loads the handling of [case] ("busy", "no_answer" or "unreachable") for the signed-in user. */
fun GalreNixViewModel.initGalreNix(case: String) = init(case)

val GalreNixUiState.isSoundEnabled: Boolean get() = playSoundChecked
val GalreNixUiState.isForwardEnabled: Boolean get() = forwardCallChecked
val GalreNixUiState.forwardTarget: ForwardExtension? get() = forwardExtension
val GalreNixUiState.isMailboxEnabled: Boolean get() = toMailboxChecked
val GalreNixUiState.isRowFourEnabled: Boolean get() = hangUpChecked

/** The advanced overlay's action: edits the case in the app's simple form instead, or back. */
fun GalreNixViewModel.onAdvanceModeChanged() {
    uiState.value = uiState.value.let { it.copy(isAdvanced = !it.isAdvanced) }
}

fun GalreNixViewModel.onSoundEnabledChanged() {
    uiState.value = uiState.value.let { it.copy(playSoundChecked = !it.playSoundChecked) }
}

fun GalreNixViewModel.onForwardEnabledChanged() {
    uiState.value = uiState.value.let { it.copy(forwardCallChecked = !it.forwardCallChecked, toMailboxChecked = false, hangUpChecked = false) }
}

fun GalreNixViewModel.onMailboxEnabledChanged() {
    uiState.value = uiState.value.let { it.copy(toMailboxChecked = !it.toMailboxChecked, forwardCallChecked = false, hangUpChecked = false) }
}

fun GalreNixViewModel.onRowFourEnabledChanged() {
    uiState.value = uiState.value.let { it.copy(hangUpChecked = !it.hangUpChecked, forwardCallChecked = false, toMailboxChecked = false) }
}

fun GalreNixViewModel.onChooseSoundClicked() {
    navigation.tryEmit(R.id.action_galreNixDetails_to_soundSelect)
}

fun GalreNixViewModel.onForwardToClicked() {
    navigation.tryEmit(R.id.action_galreNixDetails_to_forwardSelect)
}

fun GalreNixViewModel.onSelectMailboxClicked() {
    navigation.tryEmit(R.id.action_galreNixDetails_to_mailboxSelect)
}
