/*
 * Wraps an already inflated row view and holds typed references to its avatar, two text views and
 * an icon, each looked up once in bind. The class has no inflate method, so the caller inflates
 * the row itself and passes the root to bind. bind either returns a binding with every view set or
 * throws a NullPointerException naming the first view it could not find. getRoot returns the root
 * that bind was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldavio.android_app.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of card_item, a contact row: the avatar image, the initials shown in its place (title)
 * and the contact's name (toolbar).
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView toolbar;
    /** The check mark of a selected row. */
    @NonNull
    public ImageView icon;

    /**
     * icon is not a constructor parameter; bind assigns it right after construction, so every
     * binding that bind returns has it set.
     */
    private CardItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull TextView titleView, @NonNull TextView detailView) {
        this.rootView = constraintLayout;
        this.avatar = shapeableImageView;
        this.title = titleView;
        this.toolbar = detailView;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so after a break it names the view
        // that was missing; lookups run avatar, title, toolbar, icon, and only the first missing
        // one is reported.
        int id;
        missingId: {
            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TextView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout, even when all four children were found.
            CardItemBinding binding = new CardItemBinding((ConstraintLayout) rootView, avatar, title, toolbar);
            binding.icon = icon;
            return binding;
        }
        // Reached only through a break; getResourceName turns the numeric ID into its name in
        // package:type/entry form, so a missing title view gives a message ending in id/title.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
