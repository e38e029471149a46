/*
 * Binds a sound row: a ConstraintLayout root with a media3 LegacyPlayerControlView and the sound's
 * name. bind resolves three IDs in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class SoundItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The player controls for the row; the binding does not attach a player to them.
   */
  @NonNull
  public final LegacyPlayerControlView playerControl;

  @NonNull
  public final TextView soundName;

  public SoundItemBinding(@NonNull ConstraintLayout rootView, @NonNull LegacyPlayerControlView playerControl, @NonNull TextView soundName) {
    this.rootView = rootView;
    this.playerControl = playerControl;
    this.soundName = soundName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.player_control;
      LegacyPlayerControlView playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }

      // sound_icon must be present for bind to succeed, yet it is not kept in a field, so code
      // that needs it has to find it under getRoot().
      id = R.id.sound_icon;
      ImageView check_sound_icon = ViewBindings.findChildViewById(rootView, id);
      if (check_sound_icon == null) {
        break missingId;
      }

      id = R.id.sound_name;
      TextView soundName = ViewBindings.findChildViewById(rootView, id);
      if (soundName == null) {
        break missingId;
      }

      // Only the player control and the name reach the constructor, and the root must be a
      // ConstraintLayout for the cast.
      return new SoundItemBinding((ConstraintLayout) rootView, playerControl, soundName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
