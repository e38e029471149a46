/*
 * Binds one extension row: a ConstraintLayout holding a name TextView and a number TextView.
 * inflate builds the row from R.layout.item_extension and hands its root to bind. bind finds both
 * texts by id or throws, naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class ItemExtensionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView extensionName;

  @NonNull
  public final TextView extensionNumber;

  private ItemExtensionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView extensionName, @NonNull TextView extensionNumber) {
    this.rootView = rootView;
    this.extensionName = extensionName;
    this.extensionNumber = extensionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtensionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, the parent's layout params still apply while inflate returns the row
    // root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If extension_name is missing, the block exits before extension_number is searched, so the
    // message names extension_name even when both are absent.
    missingId: {
      id = R.id.extension_name;
      TextView extensionName = ViewBindings.findChildViewById(rootView, id);
      if (extensionName == null) {
        break missingId;
      }

      id = R.id.extension_number;
      TextView extensionNumber = ViewBindings.findChildViewById(rootView, id);
      if (extensionNumber == null) {
        break missingId;
      }

      // The row root must itself be a ConstraintLayout for this cast to pass.
      return new ItemExtensionBinding((ConstraintLayout) rootView, extensionName, extensionNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
