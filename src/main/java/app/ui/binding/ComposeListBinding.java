package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import viewbinding.ViewProvider;
import views.IconCache;

/**
 * List screen with a Compose host, a card and a toolbar. The fields use broader types than the
 * constructor parameters.
 */
public final class ComposeListBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final View composeView;
    public final ProgressBar progress;
    public final TextView title;
    public final ViewGroup recycler;
    public final ViewGroup card;
    public final Object toolbar;

    public ComposeListBinding(ConstraintLayout constraintLayout, ComposeView composeView, ProgressBar progressBar, RecyclerView recyclerView, MaterialCardView materialCardView, TextView textView, ToolbarLayoutBinding toolbarLayoutBinding) {
        this.root = constraintLayout;
        this.composeView = composeView;
        this.progress = progressBar;
        this.recycler = recyclerView;
        this.card = materialCardView;
        this.title = textView;
        this.toolbar = toolbarLayoutBinding;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Inflates against the parent for layout params without attaching. Every child is required,
     * and id tracks the lookup in progress so the exception names the first one missing.
     */
    public static ComposeListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558502, viewGroup, false);
        int id = 2131362128;
        ComposeView composeView = (ComposeView) IconCache.findChildViewById(inflate, 2131362128);
        if (composeView != null) {
            id = 2131362462;
            ProgressBar progressBar = (ProgressBar) IconCache.findChildViewById(inflate, 2131362462);
            if (progressBar != null) {
                id = 2131362503;
                RecyclerView recyclerView = (RecyclerView) IconCache.findChildViewById(inflate, 2131362503);
                if (recyclerView != null) {
                    id = 2131362829;
                    MaterialCardView materialCardView = (MaterialCardView) IconCache.findChildViewById(inflate, 2131362829);
                    if (materialCardView != null) {
                        id = 2131362832;
                        TextView textView = (TextView) IconCache.findChildViewById(inflate, 2131362832);
                        if (textView != null) {
                            id = 2131362839;
                            // A nested toolbar layout, wrapped with ToolbarLayoutBinding.bind once
                            // found.
                            View toolbarView = IconCache.findChildViewById(inflate, 2131362839);
                            if (toolbarView != null) {
                                // Assumes the layout's root is a ConstraintLayout; any other root
                                // throws ClassCastException.
                                return new ComposeListBinding((ConstraintLayout) inflate, composeView, progressBar, recyclerView, materialCardView, textView, ToolbarLayoutBinding.bind(toolbarView));
                            }
                        }
                    }
                }
            }
        }
        // Throws instead of returning null, so callers never get a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
