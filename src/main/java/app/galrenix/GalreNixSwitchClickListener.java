/*
 * Click handler for GalreNixDetailsFragment that only rewrites the view model's uiState. Kind 0
 * writes a copy with every flag false and reads no switch. Any other kind flips the second mode
 * switch.
 */
package app.galrenix;

import android.view.View;

import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class GalreNixSwitchClickListener implements View.OnClickListener {

    public final GalreNixDetailsFragment fragment;
    public final int kind;

    public GalreNixSwitchClickListener(GalreNixDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    MutableStateFlow uiState = fragment.getViewModel().uiState;
                    // Reads no view state, so repeated clicks write the same kind of copy of
                    // whatever state is current.
                    uiState.setValue(GalreNixUiState.copy((GalreNixUiState) uiState.getValue(), false, false, null, false, null, false, null, false, 2039));
                }
                break;

            default:
                {
                    MutableStateFlow uiState = fragment.getViewModel().uiState;

                    // New state is the inverse of the switch's current state
                    boolean checked = !fragment.binding.secondModeSwitch.isChecked();

                    // The checked case passes true as the sixth argument after the state; the two
                    // cases also pass different trailing ints.
                    uiState.setValue(checked
                        ? GalreNixUiState.copy((GalreNixUiState) uiState.getValue(), false, false, null, false, null, true, null, false, 703)
                        : GalreNixUiState.copy((GalreNixUiState) uiState.getValue(), false, false, null, false, null, false, null, false, 1791));
                }
                break;
        }
    }
}
