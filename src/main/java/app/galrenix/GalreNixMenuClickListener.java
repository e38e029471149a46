/*
 * Click handler for GalreNixDetailsFragment. Kind 0 flips the toggle switch by writing a copied
 * GalreNixUiState into the view model's uiState flow. Any other kind navigates to a fixed
 * destination id.
 */
package app.galrenix;

import androidx.navigation.fragment.FragmentKt;

import android.view.View;

import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class GalreNixMenuClickListener implements View.OnClickListener {

    public final GalreNixDetailsFragment fragment;
    public final int kind;

    public GalreNixMenuClickListener(GalreNixDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    MutableStateFlow uiState = fragment.getViewModel().uiState;

                    // New state is the inverse of the switch's current state
                    boolean checked = !fragment.binding.toggleSwitch.isChecked();

                    // Passes the inverted switch value as the second argument after the state; the
                    // cast throws ClassCastException if uiState holds any other type.
                    uiState.setValue(GalreNixUiState.copy((GalreNixUiState) uiState.getValue(), false, checked, null, false, null, false, null, false, 2031));
                }
                break;

            default:
                FragmentKt.findNavController(fragment).navigate(2131361881, null);
                break;
        }
    }
}
