/*
 * Click handler for GalreNixDetailsFragment. Kind 0 navigates to a fixed destination id. Any other
 * kind flips the third mode switch by replacing uiState with a copy of the current
 * GalreNixUiState.
 */
package app.galrenix;

import androidx.navigation.fragment.FragmentKt;

import android.view.View;

import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class GalreNixRowClickListener implements View.OnClickListener {

    public final GalreNixDetailsFragment fragment;
    public final int kind;

    public GalreNixRowClickListener(GalreNixDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                FragmentKt.findNavController(fragment).navigate(2131361882, null);
                break;

            default:
                {
                    MutableStateFlow uiState = fragment.getViewModel().uiState;

                    // New state is the inverse of the switch's current state
                    boolean checked = !fragment.binding.thirdModeSwitch.isChecked();

                    // Only the checked case passes true, in the last boolean position, and each
                    // case passes its own trailing int; a value in uiState that is not a
                    // GalreNixUiState makes the cast throw ClassCastException.
                    uiState.setValue(checked
                        ? GalreNixUiState.copy((GalreNixUiState) uiState.getValue(), false, false, null, false, null, false, null, true, 703)
                        : GalreNixUiState.copy((GalreNixUiState) uiState.getValue(), false, false, null, false, null, false, null, false, 1023));
                }
                break;
        }
    }
}
