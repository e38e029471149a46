package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import viewbinding.ViewProvider;

/**
 * Shared by three layouts, with variant picking the root type: 1 uses a CoordinatorLayout, while 0
 * and 2 use a ConstraintLayout.
 */
public final class FabListBinding implements ViewProvider {

    public final int variant;
    public Object extra;
    public final ViewGroup root;
    public final View contentView;
    public final View statusView;
    public final TextView messageText;

    /**
     * Variant 2: a list with a progress bar and a message text, rooted at a ConstraintLayout.
     */
    public FabListBinding(ProgressBar progressBar, TextView textView, ConstraintLayout constraintLayout, RecyclerView recyclerView, ToolbarLayoutBinding toolbarLayoutBinding) {
        this.variant = 2;
        this.root = constraintLayout;
        this.contentView = recyclerView;
        this.statusView = progressBar;
        this.messageText = textView;
    }

    @Override
    public final View getRoot() {
        ViewGroup root = this.root;
        int variant = this.variant;
        // Only variant 1 returns a CoordinatorLayout. Every other value casts to ConstraintLayout,
        // so a root of the wrong type throws ClassCastException.
        switch (variant) {
            case 1:
                return (CoordinatorLayout) root;
            default:
                ConstraintLayout constraintLayout = (ConstraintLayout) root;
                switch (variant) {
                    case 0:
                        return (ConstraintLayout) root;
                    default:
                        switch (variant) {
                            case 1:
                                return constraintLayout;
                            default:
                                return constraintLayout;
                        }
                }
        }
    }

    /**
     * Variant 1 fills the same fields as variant 2, but its root is a CoordinatorLayout.
     */
    public FabListBinding(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, ProgressBar progressBar, ToolbarLayoutBinding toolbarLayoutBinding, TextView textView) {
        this.variant = 1;
        this.root = coordinatorLayout;
        this.contentView = recyclerView;
        this.statusView = progressBar;
        this.messageText = textView;
    }

    /**
     * Variant 0: contentView holds the floating action button and statusView a plain view.
     */
    public FabListBinding(ConstraintLayout constraintLayout, FloatingActionButton floatingActionButton, View view, ComposeView composeView, TextView textView) {
        this.variant = 0;
        this.root = constraintLayout;
        this.contentView = floatingActionButton;
        this.statusView = view;
        this.messageText = textView;
    }
}
