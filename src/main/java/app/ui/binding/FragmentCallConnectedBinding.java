/*
 * Binds the connected-call screen: a CoordinatorLayout holding the call control buttons (add call,
 * audio, convert, hold, keypad, mute, swap, transfer, move call and call-with), their text labels
 * and a call info text. Instances are made by bind from a view that is already inflated, or
 * directly through the public constructor. bind finds eighteen children by id in a fixed order and
 * throws a NullPointerException naming the first one missing. Sixteen of them become public
 * fields; tv_keypad and tv_mute must exist but are not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCallConnectedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnAddCall;

  @NonNull
  public final ImageButton btnAudio;

  /**
   * Convert and hold are floating action buttons, while the other call controls are image buttons.
   * If the layout's view at this id has a different type, the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final FloatingActionButton btnConvertCall;

  @NonNull
  public final FloatingActionButton btnHold;

  @NonNull
  public final ImageButton btnKeypad;

  @NonNull
  public final ImageButton btnMute;

  @NonNull
  public final ImageButton btnSwap;

  @NonNull
  public final ImageButton btnTransfer;

  @NonNull
  public final ImageButton moveCallButton;

  /**
   * This is a plain Button, unlike the image buttons above, so it shows its own text rather than
   * relying on a separate label.
   */
  @NonNull
  public final Button btnCallWith;

  @NonNull
  public final TextView tvAddCall;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvHold;

  @NonNull
  public final TextView tvSwap;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvCallInfo;

  /**
   * The constructor takes the root plus the sixteen kept views in field order; it does no checks
   * of its own.
   */
  public FragmentCallConnectedBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnAddCall, @NonNull ImageButton btnAudio, @NonNull FloatingActionButton btnConvertCall, @NonNull FloatingActionButton btnHold, @NonNull ImageButton btnKeypad, @NonNull ImageButton btnMute, @NonNull ImageButton btnSwap, @NonNull ImageButton btnTransfer, @NonNull ImageButton moveCallButton, @NonNull Button btnCallWith, @NonNull TextView tvAddCall, @NonNull TextView tvAudio, @NonNull TextView tvHold, @NonNull TextView tvSwap, @NonNull TextView tvTransfer, @NonNull TextView tvCallInfo) {
    this.rootView = rootView;
    this.btnAddCall = btnAddCall;
    this.btnAudio = btnAudio;
    this.btnConvertCall = btnConvertCall;
    this.btnHold = btnHold;
    this.btnKeypad = btnKeypad;
    this.btnMute = btnMute;
    this.btnSwap = btnSwap;
    this.btnTransfer = btnTransfer;
    this.moveCallButton = moveCallButton;
    this.btnCallWith = btnCallWith;
    this.tvAddCall = tvAddCall;
    this.tvAudio = tvAudio;
    this.tvHold = tvHold;
    this.tvSwap = tvSwap;
    this.tvTransfer = tvTransfer;
    this.tvCallInfo = tvCallInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallConnectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, with tv_mute missing, the first fifteen lookups succeed, id becomes
    // R.id.tv_mute, the break fires, and the message names tv_mute; tv_transfer and tv_call_info
    // are never searched.
    missingId: {
      id = R.id.btn_add_call;
      ImageButton btnAddCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCall == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      ImageButton btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_convert_call;
      FloatingActionButton btnConvertCall = ViewBindings.findChildViewById(rootView, id);
      if (btnConvertCall == null) {
        break missingId;
      }

      id = R.id.btn_hold;
      FloatingActionButton btnHold = ViewBindings.findChildViewById(rootView, id);
      if (btnHold == null) {
        break missingId;
      }

      id = R.id.btn_keypad;
      ImageButton btnKeypad = ViewBindings.findChildViewById(rootView, id);
      if (btnKeypad == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      ImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_swap;
      ImageButton btnSwap = ViewBindings.findChildViewById(rootView, id);
      if (btnSwap == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      ImageButton btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.move_call_button;
      ImageButton moveCallButton = ViewBindings.findChildViewById(rootView, id);
      if (moveCallButton == null) {
        break missingId;
      }

      id = R.id.btn_call_with;
      Button btnCallWith = ViewBindings.findChildViewById(rootView, id);
      if (btnCallWith == null) {
        break missingId;
      }

      id = R.id.tv_add_call;
      TextView tvAddCall = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCall == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_hold;
      TextView tvHold = ViewBindings.findChildViewById(rootView, id);
      if (tvHold == null) {
        break missingId;
      }

      id = R.id.tv_swap;
      TextView tvSwap = ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }

      // This view is checked only for presence and then dropped, so the keypad and mute labels
      // have no fields even though their buttons do.
      id = R.id.tv_keypad;
      TextView check_tv_keypad = ViewBindings.findChildViewById(rootView, id);
      if (check_tv_keypad == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView check_tv_mute = ViewBindings.findChildViewById(rootView, id);
      if (check_tv_mute == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tv_call_info;
      TextView tvCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCallInfo == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; a different root type throws a
      // ClassCastException even when all eighteen lookups succeed.
      return new FragmentCallConnectedBinding((CoordinatorLayout) rootView, btnAddCall, btnAudio, btnConvertCall, btnHold, btnKeypad, btnMute, btnSwap, btnTransfer, moveCallButton, btnCallWith, tvAddCall, tvAudio, tvHold, tvSwap, tvTransfer, tvCallInfo);
    }
    // This is reached only by a break, so id here is always the one whose lookup just returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
