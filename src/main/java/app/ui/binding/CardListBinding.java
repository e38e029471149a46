package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import viewbinding.ViewProvider;

/**
 * Variant 2 has a MaterialCardView root. Every other value has a ConstraintLayout root.
 */
public final class CardListBinding implements ViewProvider {

    public final int variant;
    public final ViewGroup root;
    public final View content;
    public final View indicator;
    public final Object extra;

    public CardListBinding(ViewGroup root, View content, View indicator, Object extra, int variant) {
        this.variant = variant;
        this.root = root;
        this.content = content;
        this.indicator = indicator;
        this.extra = extra;
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        switch (variant) {
            case 0:
                // Variants 0 and 1 and any unknown value go through getRootLayout, which casts to
                // ConstraintLayout.
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return (MaterialCardView) root;
            default:
                return getRootLayout();
        }
    }

    /**
     * Called on a variant 2 instance, whose root is a card, this throws ClassCastException.
     */
    public final ConstraintLayout getRootLayout() {
        int variant = this.variant;
        ViewGroup root = this.root;
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Variant 1: extra holds the text view.
     */
    public CardListBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView, ProgressBar progressBar) {
        this.variant = 1;
        this.root = constraintLayout;
        this.extra = textView;
        this.content = recyclerView;
        this.indicator = progressBar;
    }
}
