/*
 * Binds the settings screen: a CoordinatorLayout root with seven ConstraintLayout rows, three text
 * views, four material switches and three included layouts. The inflate overloads lead to bind,
 * which looks up all seventeen children in a fixed order. As each include is found, bind wraps it
 * at once in MailboxLayoutBinding, ProgressItemBinding or ToolbarLayoutBinding. bind either
 * returns the binding with every field set or throws a NullPointerException naming the first
 * missing ID, so no partly filled binding reaches the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding of the advanced_overlay include, not a view; its children are reached
   * through MailboxLayoutBinding.
   */
  @NonNull
  public final MailboxLayoutBinding advancedOverlay;

  @NonNull
  public final ConstraintLayout chooseSound;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout forwardTo;

  /**
   * Likewise a nested binding, built from the progress_overlay include by
   * ProgressItemBinding.bind.
   */
  @NonNull
  public final ProgressItemBinding progressOverlay;

  @NonNull
  public final ConstraintLayout rowFive;

  @NonNull
  public final ConstraintLayout rowFour;

  @NonNull
  public final ConstraintLayout rowOne;

  @NonNull
  public final ConstraintLayout rowThree;

  @NonNull
  public final ConstraintLayout selectMailbox;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SwitchMaterial switchFour;

  @NonNull
  public final SwitchMaterial switchOne;

  @NonNull
  public final SwitchMaterial switchThree;

  @NonNull
  public final SwitchMaterial switchTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  /**
   * Seventeen views and bindings are passed by position, including seven ConstraintLayouts, four
   * SwitchMaterials and three TextViews; exchanging two arguments of the same type still compiles
   * but points the fields at the wrong views, so the call in bind must keep this order.
   */
  private SettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull MailboxLayoutBinding advancedOverlay, @NonNull ConstraintLayout chooseSound, @NonNull TextView countText, @NonNull ConstraintLayout forwardTo, @NonNull ProgressItemBinding progressOverlay, @NonNull ConstraintLayout rowFive, @NonNull ConstraintLayout rowFour, @NonNull ConstraintLayout rowOne, @NonNull ConstraintLayout rowThree, @NonNull ConstraintLayout selectMailbox, @NonNull TextView subtitleText, @NonNull SwitchMaterial switchFour, @NonNull SwitchMaterial switchOne, @NonNull SwitchMaterial switchThree, @NonNull SwitchMaterial switchTwo, @NonNull TextView titleText, @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.advancedOverlay = advancedOverlay;
    this.chooseSound = chooseSound;
    this.countText = countText;
    this.forwardTo = forwardTo;
    this.progressOverlay = progressOverlay;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.selectMailbox = selectMailbox;
    this.subtitleText = subtitleText;
    this.switchFour = switchFour;
    this.switchOne = switchOne;
    this.switchThree = switchThree;
    this.switchTwo = switchTwo;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so layout_ attributes
    // on the settings root are dropped; the caller sets them or uses the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the settings root itself; the addView below
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in alphabetical order of ID, and id is written before each one, so a break
    // leaves the ID of the first missing view; if both row_one and title_text are absent, the
    // message names row_one.
    missingId: {
      id = R.id.advanced_overlay;
      View advancedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (advancedOverlay == null) {
        break missingId;
      }
      // The include is wrapped before the following lookups, so this nested binding is built even
      // if a later view turns out missing and bind throws.
      MailboxLayoutBinding binding_advancedOverlay = MailboxLayoutBinding.bind(advancedOverlay);

      id = R.id.choose_sound;
      ConstraintLayout chooseSound = ViewBindings.findChildViewById(rootView, id);
      if (chooseSound == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.forward_to;
      ConstraintLayout forwardTo = ViewBindings.findChildViewById(rootView, id);
      if (forwardTo == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // As with the first include, it is wrapped right after its root is found, before row_five is
      // checked.
      ProgressItemBinding binding_progressOverlay = ProgressItemBinding.bind(progressOverlay);

      id = R.id.row_five;
      ConstraintLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.row_four;
      ConstraintLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.row_one;
      ConstraintLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_three;
      ConstraintLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.select_mailbox;
      ConstraintLayout selectMailbox = ViewBindings.findChildViewById(rootView, id);
      if (selectMailbox == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.switch_four;
      SwitchMaterial switchFour = ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      id = R.id.switch_one;
      SwitchMaterial switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.switch_three;
      SwitchMaterial switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = R.id.switch_two;
      SwitchMaterial switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar include is the last child checked; once it is wrapped, every field of the
      // binding has a value.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new SettingsBinding((CoordinatorLayout) rootView, binding_advancedOverlay, chooseSound, countText, forwardTo, binding_progressOverlay, rowFive, rowFour, rowOne, rowThree, selectMailbox, subtitleText, switchFour, switchOne, switchThree, switchTwo, titleText, binding_toolbarLayout);
    }
    // Any break lands here; getResourceName turns the saved ID into its package:type/entry name,
    // so a missing switch_two gives a message ending in id/switch_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
