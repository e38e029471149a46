/*
 * Builds a typed view holder for a camera screen in one step: inflate inflates the layout with no
 * parent, then checks seven children in a fixed nested order (group, progress bar, image, title,
 * subtitle, toolbar, camera preview) and passes them to the private constructor only when every
 * one is found. The toolbar child is wrapped in its own ToolbarLayoutBinding before the preview is
 * looked up. With a private constructor and no bind method, inflate is the only way to get an
 * instance, and this class never attaches the views to an existing parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of fragment_scan, the camera screen: a toolbar over the camera preview, an image with a
 * title and subtitle grouped as groupScan, and a progress indicator.
 */
public final class FragmentScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group lets one visibility change apply to all the views it references at
     * once.
     */
    @NonNull
    public final Group groupScan;
    @NonNull
    public final ProgressBar progressIndicator;
    @NonNull
    public final ImageView scanImage;
    @NonNull
    public final MaterialTextView scanTitle;
    @NonNull
    public final MaterialTextView subtitle;
    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;
    /**
     * A CameraX PreviewView; it shows frames only once a Preview use case has been given its
     * surface provider.
     */
    @NonNull
    public final PreviewView preview;

    /**
     * Private, so instances come only from inflate, which has already checked every argument for
     * null.
     */
    private FragmentScanBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Group group, @NonNull ProgressBar progressBar, @NonNull ImageView imageView, @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView, @NonNull ToolbarLayoutBinding toolbarLayoutBinding, @NonNull PreviewView previewView) {
        this.rootView = constraintLayout;
        this.groupScan = group;
        this.progressIndicator = progressBar;
        this.scanImage = imageView;
        this.scanTitle = titleView;
        this.subtitle = subtitleView;
        this.toolbarLayout = toolbarLayoutBinding;
        this.preview = previewView;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and false, the inflated view stays detached; the caller adds
        // getRoot() to a container itself.
        View inflate = layoutInflater.inflate(2131558500, (ViewGroup) null, false);
        // id names the child being looked up, so the exception names the first one missing.
        int id = 2131362364;
        Group group = (Group) ViewBindings.findChildViewById(inflate, 2131362364);
        if (group != null) {
            id = 2131362644;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, 2131362644);
            if (progressBar != null) {
                id = 2131362697;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362697);
                if (imageView != null) {
                    id = 2131362699;
                    MaterialTextView titleView = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362699);
                    if (titleView != null) {
                        id = 2131362700;
                        MaterialTextView subtitleView = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362700);
                        if (subtitleView != null) {
                            id = 2131362839;
                            // Fetched as a plain View because its fields come from a separate
                            // binding built on the next line.
                            View toolbarView = ViewBindings.findChildViewById(inflate, 2131362839);
                            if (toolbarView != null) {
                                // Bound before the preview lookup, so an exception from the
                                // toolbar's own children is raised ahead of any missing-preview
                                // error.
                                ToolbarLayoutBinding toolbar = ToolbarLayoutBinding.bind(toolbarView);
                                id = 2131362925;
                                PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(inflate, 2131362925);
                                if (previewView != null) {
                                    // The seven-level nesting means this return runs only when all
                                    // seven lookups succeeded; the root cast requires the layout's
                                    // root to be a ConstraintLayout.
                                    return new FragmentScanBinding((ConstraintLayout) inflate, group, progressBar, imageView, titleView, subtitleView, toolbar, previewView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch falls through to here; e.g. if the group and progress bar exist but
        // the image does not, id was last set just before the image lookup, so the image's
        // resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
