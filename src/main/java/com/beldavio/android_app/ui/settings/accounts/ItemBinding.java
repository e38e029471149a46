package com.beldavio.android_app.ui.settings.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ToolbarLayoutBinding;
import com.beldavio.android_app.R;

/**
 * Binding of accounts_view, the accounts list of AccountsViewFragment: a toolbar over the list
 * (contentView), its progress (badge), and the title and footer button shown when it is empty.
 */
public final class ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;
  @NonNull
  public final View contentView;
  @NonNull
  public final View badge;
  @NonNull
  public final TextView title;
  @NonNull
  public final View footer;

  private ItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.toolbarLayout = ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbar_layout));
    this.contentView = rootView.findViewById(R.id.content_view);
    this.badge = rootView.findViewById(R.id.badge);
    this.title = rootView.findViewById(R.id.title);
    this.footer = rootView.findViewById(R.id.footer);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return new ItemBinding((ConstraintLayout) inflater.inflate(R.layout.accounts_view, null, false));
  }
}
