/*
 * Holds typed references to the views of a layout that shows an avatar with a text fallback, a
 * progress bar, a group, tabs above a pager, a toolbar and an empty-state text. bind looks up each
 * view by id below the given root, in declaration order. The first id it cannot find stops the
 * search and throws a NullPointerException that names that resource, so a caller gets either every
 * view or none. There is no inflate here, so the layout has to be inflated before its root is
 * passed to bind.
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
import com.beldavio.android_app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class ChatOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView avatarFallback;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Takes the views as given; bind is the path that checks that each one exists.
   */
  public ChatOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar, @NonNull TextView avatarFallback, @NonNull Group group, @NonNull ProgressBar progress, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar, @NonNull TextView emptyText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarFallback = avatarFallback;
    this.group = group;
    this.progress = progress;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ChatOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches below rootView and never matches rootView itself.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_fallback;
      TextView avatarFallback = ViewBindings.findChildViewById(rootView, id);
      if (avatarFallback == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The AppBarLayout only has to be present; it is checked but not kept in a field.
      AppBarLayout check_toolbar_layout = ViewBindings.findChildViewById(rootView, id);
      if (check_toolbar_layout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChatOverviewBinding((ConstraintLayout) rootView, avatar, avatarFallback, group, progress, tabs, toolbar, emptyText, pager);
    }
    // id still holds the value set just before the failed lookup. For example, if avatar and
    // avatar_fallback are found but group is not, the message names the resource of R.id.group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
