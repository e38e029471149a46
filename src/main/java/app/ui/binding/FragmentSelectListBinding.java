package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of fragment_select_list, the pick-one list of the call handling screens: a toolbar over
 * a list, a title card and a progress bar.
 */
public final class FragmentSelectListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView title;
    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;

    private FragmentSelectListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull ToolbarLayoutBinding toolbarLayoutBinding) {
        this.rootView = constraintLayout;
        this.list = recyclerView;
        this.progress = progressBar;
        this.title = textView;
        this.toolbarLayout = toolbarLayoutBinding;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent. It throws NullPointerException naming the first missing child; id
     * tracks which lookup is in progress.
     */
    @NonNull
    public static FragmentSelectListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131558501, (ViewGroup) null, false);
        int id = 2131362418;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362418);
        if (recyclerView != null) {
            id = 2131362462;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, 2131362462);
            if (progressBar != null) {
                id = 2131362829;
                // The card is only checked for presence. The layout must contain it even though no
                // field keeps it.
                if (((MaterialCardView) ViewBindings.findChildViewById(inflate, 2131362829)) != null) {
                    id = 2131362832;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362832);
                    if (textView != null) {
                        id = 2131362839;
                        View toolbarView = ViewBindings.findChildViewById(inflate, 2131362839);
                        if (toolbarView != null) {
                            // Reached only when all five children exist. The root is cast to
                            // ConstraintLayout.
                            return new FragmentSelectListBinding((ConstraintLayout) inflate, recyclerView, progressBar, textView, ToolbarLayoutBinding.bind(toolbarView));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
