/*
 * Handles positive-button clicks of dialogs built by several fragments. The kind picks a branch,
 * and target, held as a BaseFragment, is cast to that branch's fragment type. Kinds 0 and 1 start
 * suspend work in the fragment's lifecycle scope, and kind 3 requests the notification permission.
 * Kind 2 stops a recording and opens a second dialog with an ExoPlayer over the captured file. Any
 * other kind resets the app through DeviceResetViewModel.
 */
package app.ui.activation;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.viewbinding.ViewBindings;

import base.BaseFragment;
import app.chat.compose.DialogClickListener;
import app.chat.compose.PlayerDismissListener;
import app.chat4.LeaveChatAction;

import com.beldavio.android_app.ui.activation.AccountPendingActivationFragment;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;
import com.beldavio.android_app.ui.keypad.KeypadFragment;
import com.beldavio.android_app.ui.settings.DeviceResetContinuation;
import com.beldavio.android_app.ui.settings.DeviceResetFragment;
import com.beldavio.android_app.ui.settings.DeviceResetViewModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseFragment target;

    public DialogClickDispatcher(BaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (kind) {
            case 0: { // AccountPendingActivationFragment
                AccountPendingActivationFragment fragment = (AccountPendingActivationFragment) target;
                // Launching in lifecycleScope ties the coroutine to the fragment, so it is
                // cancelled when the fragment's lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CancelDeploymentCoroutine(fragment).invoke(continuation));
                break;
            }
            case 1: { // ChatOptionsFragment
                ChatOptionsFragment fragment = (ChatOptionsFragment) target;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LeaveChatAction(fragment).invoke(continuation));
                break;
            }
            case 2: { // ChatViewFragment: preview the recorded file before sending
                ChatViewFragment fragment = (ChatViewFragment) target;
                // Recording is stopped before the file is read. A null file ends the branch
                // without showing anything.
                fragment.stopRecording();
                File file = fragment.getCameraFile();
                if (file != null) {
                    DialogClickListener dialogCallback = new DialogClickListener(fragment, 0, file);
                    DialogCancelListener dialogCancel = new DialogCancelListener(2);
                    // The view is inflated without a parent because setView on the dialog supplies
                    // the container.
                    View dialogView = fragment.getLayoutInflater().inflate(2131558640, null, false);
                    int id = 2131362634;
                    LegacyPlayerControlView playerControl = (LegacyPlayerControlView) ViewBindings.findChildViewById(dialogView, id);
                    // A missing player control fails at once, with its resource name, rather than
                    // through a later null dereference.
                    if (playerControl == null) {
                        String resName = dialogView.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(resName));
                    }
                    // The inflated root must be a ConstraintLayout, or this cast throws.
                    ConstraintLayout dialogRoot = (ConstraintLayout) dialogView;
                    MediaItem mediaItem = MediaItem.fromUri(file.getPath());
                    ExoPlayer.Builder bBuilder = new ExoPlayer.Builder(fragment.requireContext());
                    ExoPlayer exoPlayer = bBuilder.build();
                    exoPlayer.setMediaItem(mediaItem);
                    // prepare() starts loading the file so the controls are ready when the dialog
                    // appears. Nothing here calls play.
                    exoPlayer.prepare();
                    playerControl.setPlayer(exoPlayer);
                    AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext())
                            .setView(dialogRoot)
                            .setPositiveButton(2132017276, dialogCallback)
                            .setNegativeButton(2132017218, dialogCancel);
                    PlayerDismissListener dismissListener = new PlayerDismissListener(exoPlayer);
                    // The dismiss listener receives the player. After show(), nothing else here
                    // holds a reference to it.
                    dialogBuilder.setOnDismissListener(dismissListener);
                    dialogBuilder.show();
                }
                break;
            }
            case 3: { // KeypadFragment
                KeypadFragment fragment = (KeypadFragment) target;
                // This only starts the permission request. Its outcome is handled outside this
                // method.
                fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                break;
            }
            default: { // DeviceResetFragment
                DeviceResetFragment fragment = (DeviceResetFragment) target;
                DeviceResetViewModel viewModel = (DeviceResetViewModel) fragment.viewModelLazy.getValue();
                // Unlike kinds 0 and 1, this runs in the view model's scope on
                // Dispatchers.Default. It is therefore not bound to the fragment's lifecycle and
                // runs off the main thread.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> new DeviceResetContinuation(viewModel).resetApp(continuation));
                break;
            }
        }
    }
}
