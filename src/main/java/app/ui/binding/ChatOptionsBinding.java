/*
 * Binds the chat options screen: a CoordinatorLayout with an avatar (an image, its frame and
 * initials), a subtitle, a mute switch, three option cards, a participant count and list, and an
 * included toolbar. inflate creates chat_options and passes its root to bind. bind finds eleven
 * children by id in a fixed order and throws a NullPointerException naming the first one missing.
 * The toolbar is not kept as a raw view; bind wraps it in a ToolbarLayoutBinding built from that
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ChatOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextView initialsText;

  @NonNull
  public final SwitchMaterial muteSwitch;

  @NonNull
  public final MaterialCardView optionCard;

  @NonNull
  public final MaterialCardView ownerOptionCard;

  @NonNull
  public final TextView participantCountText;

  @NonNull
  public final RecyclerView participantList;

  @NonNull
  public final MaterialCardView secondOptionCard;

  @NonNull
  public final TextView subtitleText;

  /**
   * This is a nested binding rather than a View, so the toolbar is reached through
   * ToolbarLayoutBinding instead of through lookups in this class.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  private ChatOptionsBinding(@NonNull CoordinatorLayout rootView, @NonNull ShapeableImageView avatarImage, @NonNull FrameLayout avatarLayout, @NonNull TextView initialsText, @NonNull SwitchMaterial muteSwitch, @NonNull MaterialCardView optionCard, @NonNull MaterialCardView ownerOptionCard, @NonNull TextView participantCountText, @NonNull RecyclerView participantList, @NonNull MaterialCardView secondOptionCard, @NonNull TextView subtitleText, @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarLayout = avatarLayout;
    this.initialsText = initialsText;
    this.muteSwitch = muteSwitch;
    this.optionCard = optionCard;
    this.ownerOptionCard = ownerOptionCard;
    this.participantCountText = participantCountText;
    this.participantList = participantList;
    this.secondOptionCard = secondOptionCard;
    this.subtitleText = subtitleText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passing the parent with attach set to false lets the inflater give the root layout parameters
   * from that parent. addView then attaches the root only when attachToParent is true, which needs
   * a non-null parent.
   */
  @NonNull
  public static ChatOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if mute_switch is absent, the first three lookups succeed, id is set to
    // R.id.mute_switch, the null result breaks out, and the message names mute_switch even if
    // later ids are missing too.
    missingId: {
      id = R.id.avatar_image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.initials_text;
      TextView initialsText = ViewBindings.findChildViewById(rootView, id);
      if (initialsText == null) {
        break missingId;
      }

      id = R.id.mute_switch;
      SwitchMaterial muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
        break missingId;
      }

      id = R.id.option_card;
      MaterialCardView optionCard = ViewBindings.findChildViewById(rootView, id);
      if (optionCard == null) {
        break missingId;
      }

      id = R.id.owner_option_card;
      MaterialCardView ownerOptionCard = ViewBindings.findChildViewById(rootView, id);
      if (ownerOptionCard == null) {
        break missingId;
      }

      id = R.id.participant_count_text;
      TextView participantCountText = ViewBindings.findChildViewById(rootView, id);
      if (participantCountText == null) {
        break missingId;
      }

      id = R.id.participant_list;
      RecyclerView participantList = ViewBindings.findChildViewById(rootView, id);
      if (participantList == null) {
        break missingId;
      }

      id = R.id.second_option_card;
      MaterialCardView secondOptionCard = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionCard == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This is looked up as a plain View because only its presence is checked here; turning it
      // into a typed binding is left to the next step.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This runs only after the toolbar view is found. Any exception thrown by this call leaves
      // the method directly, not through the missing-id message below.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The eleven lookups fill eleven fields, with the toolbar view replaced by its binding. The
      // cast requires a CoordinatorLayout root.
      return new ChatOptionsBinding((CoordinatorLayout) rootView, avatarImage, avatarLayout, initialsText, muteSwitch, optionCard, ownerOptionCard, participantCountText, participantList, secondOptionCard, subtitleText, binding_toolbarLayout);
    }
    // id still holds the last id assigned before the break, which is the first required view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
