/*
 * Wraps a ScrollView form with a description field, a chat name field, a public switch and a
 * toolbar. bind checks seven children in order: each of the two edit texts followed by its
 * TextInputLayout, then a group hint text, the switch and the toolbar. The two layouts and the
 * hint are only checked to exist and are not kept in fields, so the binding exposes four views
 * plus the nested toolbar binding. Any missing child stops the sequence with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class NewChatGroupDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText descriptionInput;

  @NonNull
  public final TextInputEditText chatNameInput;

  @NonNull
  public final SwitchMaterial publicSwitch;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  /**
   * Public constructor: it does not require the layouts or the hint that bind checks for, and
   * performs no null checks of its own.
   */
  public NewChatGroupDetailsBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText descriptionInput, @NonNull TextInputEditText chatNameInput, @NonNull SwitchMaterial publicSwitch, @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.descriptionInput = descriptionInput;
    this.chatNameInput = chatNameInput;
    this.publicSwitch = publicSwitch;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChatGroupDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.description_input;
      TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      // Presence check only: the TextInputLayout must exist in the layout, but the local is
      // discarded after this test.
      id = R.id.description_input_layout;
      TextInputLayout check_description_input_layout = ViewBindings.findChildViewById(rootView, id);
      if (check_description_input_layout == null) {
        break missingId;
      }

      id = R.id.chat_name_input;
      TextInputEditText chatNameInput = ViewBindings.findChildViewById(rootView, id);
      if (chatNameInput == null) {
        break missingId;
      }

      id = R.id.chat_name_input_layout;
      TextInputLayout check_chat_name_input_layout = ViewBindings.findChildViewById(rootView, id);
      if (check_chat_name_input_layout == null) {
        break missingId;
      }

      // group_hint is required too, yet no field holds it, so callers must look it up themselves
      // to change it.
      id = R.id.group_hint;
      TextView check_group_hint = ViewBindings.findChildViewById(rootView, id);
      if (check_group_hint == null) {
        break missingId;
      }

      id = R.id.public_switch;
      SwitchMaterial publicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publicSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Fetched as a plain View and then wrapped, so the binding's toolbarLayout is a
      // ToolbarLayoutBinding rather than a View.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The root must be a ScrollView; a layout with another root type fails here with
      // ClassCastException after all lookups succeed.
      return new NewChatGroupDetailsBinding((ScrollView) rootView, descriptionInput, chatNameInput, publicSwitch, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only group_hint is absent, the first four checks pass, id was last set to
    // R.id.group_hint, and that name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
