package app.galrenix;

import androidx.navigation.fragment.FragmentKt;

import android.view.View;

import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One listener serves two views. Only kind 0 takes the first branch, and any other value toggles
 * from firstModeSwitch.
 */
public final class GalreNixOptionClickListener implements View.OnClickListener {

    public final GalreNixDetailsFragment fragment;
    public final int kind;

    public GalreNixOptionClickListener(GalreNixDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0:
                FragmentKt.findNavController(fragment).popBackStack();
                break;

            default:
                {
                    MutableStateFlow uiState = fragment.getViewModel().uiState;

                    // New state is the inverse of the switch's current state
                    boolean selected = !fragment.binding.firstModeSwitch.isChecked();

                    // The cast assumes uiState holds a GalreNixUiState; any other value throws
                    // ClassCastException. Only the checked branch passes true, as the fourth
                    // argument after the state.
                    uiState.setValue(selected
                        ? GalreNixUiState.copy((GalreNixUiState) uiState.getValue(), false, false, null, true, null, false, null, false, 703)
                        : GalreNixUiState.copy((GalreNixUiState) uiState.getValue(), false, false, null, false, null, false, null, false, 1983));
                }
                break;
        }
    }
}
