/*
 * Builds a binding for a list screen: a ConstraintLayout root holding a ComposeView, a progress
 * bar, a RecyclerView, a MaterialCardView, a text view and an included toolbar layout. inflate
 * does the inflation and the lookups in one step through nested null checks. It either returns the
 * binding, with the toolbar wrapped in ToolbarLayoutBinding, or throws naming the first missing
 * child. There is no separate bind method, so the lookups cannot be run on a view inflated
 * elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * List screen with a Compose host, a title card and a toolbar.
 */
public final class ComposeListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final MaterialCardView titleCard;
    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    /**
     * The constructor takes recycler and the card before the text view, unlike the field order;
     * arguments are matched by position, not by field order.
     */
    private ComposeListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ComposeView composeView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull MaterialCardView materialCardView, @NonNull TextView textView, @NonNull ToolbarLayoutBinding toolbarLayoutBinding) {
        this.rootView = constraintLayout;
        this.composeView = composeView;
        this.progress = progressBar;
        this.recycler = recyclerView;
        this.titleCard = materialCardView;
        this.title = textView;
        this.toolbarLayout = toolbarLayoutBinding;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ComposeListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // The view is not attached here: attachToRoot is false, so viewGroup only provides layout
        // params and the caller adds the returned root itself.
        View inflate = layoutInflater.inflate(2131558502, viewGroup, false);
        // Each step writes its numeric ID into id and passes the same literal to the lookup; the
        // two copies must stay equal, or the exception would name a different view than the one
        // that was missing.
        int id = 2131362128;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(inflate, 2131362128);
        // Each nested if goes one level deeper only when its view was found; any null drops out of
        // all levels to the throw, with id still holding the ID that failed.
        if (composeView != null) {
            id = 2131362462;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, 2131362462);
            if (progressBar != null) {
                id = 2131362503;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362503);
                if (recyclerView != null) {
                    id = 2131362829;
                    MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, 2131362829);
                    if (materialCardView != null) {
                        id = 2131362832;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362832);
                        if (textView != null) {
                            id = 2131362839;
                            View toolbarView = ViewBindings.findChildViewById(inflate, 2131362839);
                            if (toolbarView != null) {
                                // The included toolbar is wrapped only here, after all six lookups
                                // passed; the root must be a ConstraintLayout or the cast throws
                                // ClassCastException.
                                return new ComposeListBinding((ConstraintLayout) inflate, composeView, progressBar, recyclerView, materialCardView, textView, ToolbarLayoutBinding.bind(toolbarView));
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
