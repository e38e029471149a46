/*
 * Binds the new chat layout's views to typed fields: a constraint Group, a ProgressBar, tabs, a
 * toolbar sub-binding and a ViewPager2. bind looks each child up by id in order and throws, naming
 * the first one not found. The included toolbar is wrapped in its own binding before the pager is
 * looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.binding.ToolbarLayoutBinding;
import com.beldavio.android_app.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentNewChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Public, so a caller holding the views already can also build a binding without bind's lookups.
   */
  public FragmentNewChatBinding(@NonNull ConstraintLayout rootView, @NonNull Group group, @NonNull ProgressBar progress, @NonNull TabLayout tabs, @NonNull ToolbarLayoutBinding toolbarLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.group = group;
    this.progress = progress;
    this.tabs = tabs;
    this.toolbarLayout = toolbarLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView check_info_text = ViewBindings.findChildViewById(rootView, id);
      if (check_info_text == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and wrapped by ToolbarLayoutBinding.bind.
      // The field keeps that binding, so toolbar children are reached through it.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      id = R.id.view_pager;
      // The pager is looked up under R.id.view_pager, so renaming the pager field does not change
      // the layout id it needs.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded; a root of another type fails the
      // ConstraintLayout cast here.
      return new FragmentNewChatBinding((ConstraintLayout) rootView, group, progress, tabs, binding_toolbarLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
