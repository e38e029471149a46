package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import viewbinding.ViewProvider;

/**
 * One class serves several layouts. variant records which constructor filled the fields, and what
 * each field holds depends on that variant.
 */
public final class ItemBinding implements ViewProvider {

    public final int variant;
    public final ViewGroup root;
    public final View content;
    public final View container;
    public final View indicator;
    public final Object extra;
    public final TextView label;

    /**
     * The caller supplies variant. It must match the root's real type, or getRoot throws
     * ClassCastException.
     */
    public ItemBinding(ViewGroup root, View content, View container, View indicator, Object extra, TextView label, int variant) {
        this.variant = variant;
        this.root = root;
        this.content = content;
        this.container = container;
        this.indicator = indicator;
        this.extra = extra;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup root = this.root;
        // Each case casts the root to the type expected for that variant. Any value other than 0
        // or 2 expects a ConstraintLayout.
        switch (variant) {
            case 0:
                return (CoordinatorLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (MaterialCardView) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Variant 2 is the card row. The subtitle goes into extra, and the title goes into label.
     */
    public ItemBinding(MaterialCardView materialCardView, ImageView startImage, ShapeableImageView shapeableImageView, ImageView endImage, TextView titleText, TextView subtitleText) {
        this.variant = 2;
        this.root = materialCardView;
        this.content = startImage;
        this.container = shapeableImageView;
        this.indicator = endImage;
        this.label = titleText;
        this.extra = subtitleText;
    }

    /**
     * Variant 1: indicator holds the progress bar, container the inner layout, and extra the
     * toolbar binding.
     */
    public ItemBinding(ProgressBar progressBar, TextView textView, ConstraintLayout rootLayout, ConstraintLayout innerLayout, RecyclerView recyclerView, ToolbarLayoutBinding toolbarLayoutBinding) {
        this.variant = 1;
        this.root = rootLayout;
        this.content = recyclerView;
        this.container = innerLayout;
        this.label = textView;
        this.indicator = progressBar;
        this.extra = toolbarLayoutBinding;
    }
}
