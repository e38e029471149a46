package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import viewbinding.ViewProvider;
import views.IconCache;

/**
 * Two constructors fill the same fields with different views. There is no variant field, so a
 * reader must know which constructor built the instance.
 */
public final class CardItemBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final View avatar;
    public final View icon;
    public final TextView title;
    public final Object toolbar;

    /**
     * Row form: avatar is a ShapeableImageView, and the toolbar field holds a detail TextView.
     */
    public CardItemBinding(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, TextView titleView, ImageView imageView, TextView detailView) {
        this.root = constraintLayout;
        this.avatar = shapeableImageView;
        this.title = titleView;
        this.icon = imageView;
        this.toolbar = detailView;
    }

    /**
     * List form, used by inflate: avatar holds the RecyclerView and icon the progress bar.
     */
    public CardItemBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, ProgressBar progressBar, TextView textView, ToolbarLayoutBinding toolbarLayoutBinding) {
        this.root = constraintLayout;
        this.avatar = recyclerView;
        this.icon = progressBar;
        this.title = textView;
        this.toolbar = toolbarLayoutBinding;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent. It throws NullPointerException naming the first missing child; id
     * tracks which lookup is in progress.
     */
    public static CardItemBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131558501, (ViewGroup) null, false);
        int id = 2131362418;
        RecyclerView recyclerView = (RecyclerView) IconCache.findChildViewById(inflate, 2131362418);
        if (recyclerView != null) {
            id = 2131362462;
            ProgressBar progressBar = (ProgressBar) IconCache.findChildViewById(inflate, 2131362462);
            if (progressBar != null) {
                id = 2131362829;
                // The card is only checked for presence. The layout must contain it even though no
                // field keeps it.
                if (((MaterialCardView) IconCache.findChildViewById(inflate, 2131362829)) != null) {
                    id = 2131362832;
                    TextView textView = (TextView) IconCache.findChildViewById(inflate, 2131362832);
                    if (textView != null) {
                        id = 2131362839;
                        View toolbarView = IconCache.findChildViewById(inflate, 2131362839);
                        if (toolbarView != null) {
                            // Reached only when all five children exist. The root is cast to
                            // ConstraintLayout.
                            return new CardItemBinding((ConstraintLayout) inflate, recyclerView, progressBar, textView, ToolbarLayoutBinding.bind(toolbarView));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
