/*
 * Binds the views of the new call layout to typed, non-null fields. inflate builds the tree from
 * R.layout.fragment_new_call and passes its root to bind. bind looks up the seven children in a
 * fixed order and either builds the binding or throws at the first one it cannot find. The root
 * stays private behind getRoot, and getInput hands out the same EditText as numberDisplay.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentNewCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backspaceButton;

  @NonNull
  public final FloatingActionButton callFab;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final ComposeView keypad;

  @NonNull
  public final EditText numberDisplay;

  @NonNull
  public final RecyclerView numberSearchList;

  @NonNull
  public final Button tenantButton;

  /**
   * Private, so bind is the only way to build one, and every field comes from a view that bind has
   * already found to be non-null.
   */
  private FragmentNewCallBinding(@NonNull ConstraintLayout rootView, @NonNull Button backspaceButton, @NonNull FloatingActionButton callFab, @NonNull RecyclerView contactList, @NonNull ComposeView keypad, @NonNull EditText numberDisplay, @NonNull RecyclerView numberSearchList, @NonNull Button tenantButton) {
    this.rootView = rootView;
    this.backspaceButton = backspaceButton;
    this.callFab = callFab;
    this.contactList = contactList;
    this.keypad = keypad;
    this.numberDisplay = numberDisplay;
    this.numberSearchList = numberSearchList;
    this.tenantButton = tenantButton;
  }

  /** The number field, as the dial pad's key handlers name it. */
  @NonNull
  public EditText getInput() {
    // Returns the very object held in numberDisplay, so text written through either name lands in
    // one field.
    return numberDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs; with
    // true it would return parent. The parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_new_call, parent, false);
    // A true attachToParent needs a non-null parent; this method attaches the root after
    // inflation, rather than the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view and skips the
    // later lookups. For example, with no call_fab in the tree the block exits with id equal to
    // R.id.call_fab.
    missingId: {
      id = R.id.backspace_button;
      Button backspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }

      id = R.id.call_fab;
      FloatingActionButton callFab = ViewBindings.findChildViewById(rootView, id);
      if (callFab == null) {
        break missingId;
      }

      id = R.id.contact_list;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.keypad;
      ComposeView keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.number_display;
      EditText numberDisplay = ViewBindings.findChildViewById(rootView, id);
      if (numberDisplay == null) {
        break missingId;
      }

      id = R.id.number_search_list;
      RecyclerView numberSearchList = ViewBindings.findChildViewById(rootView, id);
      if (numberSearchList == null) {
        break missingId;
      }

      id = R.id.tenant_button;
      Button tenantButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even when
      // all seven views exist.
      return new FragmentNewCallBinding((ConstraintLayout) rootView, backspaceButton, callFab, contactList, keypad, numberDisplay, numberSearchList, tenantButton);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
