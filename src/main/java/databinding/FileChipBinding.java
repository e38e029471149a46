/*
 * Binds the name label and remove button of the file_chip layout to its LinearLayout root. inflate
 * builds the layout and hands it to bind, which looks up both views and throws a
 * NullPointerException that names the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class FileChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageButton removeButton;

  private FileChipBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName, @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but not attaching lets the parent supply layout params while attaching
    // stays under the caller's control; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.file_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks file_name before remove_button, so when both are missing the error names
    // file_name.
    return bind(root);
  }

  @NonNull
  public static FileChipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout for this cast to succeed.
      return new FileChipBinding((LinearLayout) rootView, fileName, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
