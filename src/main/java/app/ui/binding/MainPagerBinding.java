package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewProvider;
import views.IconCache;

/**
 * Binding for two layouts. Variant 0 comes from inflate(LayoutInflater) and variant 1 from
 * inflate(LayoutInflater, ViewGroup). The fields use broad types so both can share them.
 */
public final class MainPagerBinding implements ViewProvider {
    public final int variant;
    public final ConstraintLayout root;
    public final ConstraintHelper group;
    public final ProgressBar progress;
    public final ImageView image;
    public final View title;
    public final View subtitle;
    public final Object toolbar;
    public final View preview;

    /**
     * Variant 0: the camera screen. preview holds the PreviewView and toolbar the nested toolbar
     * binding.
     */
    public MainPagerBinding(ConstraintLayout constraintLayout, Group group, ProgressBar progressBar, ImageView imageView, MaterialTextView titleView, MaterialTextView subtitleView, ToolbarLayoutBinding toolbarLayoutBinding, PreviewView previewView) {
        this.variant = 0;
        this.root = constraintLayout;
        this.group = group;
        this.progress = progressBar;
        this.image = imageView;
        this.title = titleView;
        this.subtitle = subtitleView;
        this.toolbar = toolbarLayoutBinding;
        this.preview = previewView;
    }

    public final ConstraintLayout getRootLayout() {
        return this.root;
    }

    @Override
    public final View getRoot() {
        // Both variants have a ConstraintLayout root, so no cast per variant is needed.
        int variant = this.variant;
        return this.root;
    }

    /**
     * Inflates against the parent so the root gets layout params, but does not attach it, so the
     * caller must add the root itself. Required children are looked up in order.
     */
    public static MainPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558505, viewGroup, false);
        // id is updated before each lookup, so the exception names the child that failed first.
        int id = 2131361984;
        FloatingActionButton floatingActionButton = (FloatingActionButton) IconCache.findChildViewById(inflate, 2131361984);
        if (floatingActionButton != null) {
            id = 2131362363;
            Group group = (Group) IconCache.findChildViewById(inflate, 2131362363);
            if (group != null) {
                id = 2131362462;
                ProgressBar progressBar = (ProgressBar) IconCache.findChildViewById(inflate, 2131362462);
                if (progressBar != null) {
                    id = 2131362789;
                    TabLayout tabLayout = (TabLayout) IconCache.findChildViewById(inflate, 2131362789);
                    if (tabLayout != null) {
                        id = 2131362839;
                        // The toolbar is a nested layout. It is found as a plain View and then
                        // wrapped with ToolbarLayoutBinding.bind.
                        View toolbarView = IconCache.findChildViewById(inflate, 2131362839);
                        if (toolbarView != null) {
                            ToolbarLayoutBinding toolbar = ToolbarLayoutBinding.bind(toolbarView);
                            id = 2131362860;
                            TextView textView = (TextView) IconCache.findChildViewById(inflate, 2131362860);
                            if (textView != null) {
                                id = 2131362926;
                                ViewPager2 viewPager2 = (ViewPager2) IconCache.findChildViewById(inflate, 2131362926);
                                if (viewPager2 != null) {
                                    // Reached only when all seven children were found.
                                    return new MainPagerBinding((ConstraintLayout) inflate, floatingActionButton, group, progressBar, tabLayout, toolbar, textView, viewPager2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Throws instead of returning null, so callers never get a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Variant 1: image holds the FAB, title the TabLayout, subtitle the text view and preview the
     * ViewPager2.
     */
    public MainPagerBinding(ConstraintLayout constraintLayout, FloatingActionButton floatingActionButton, Group group, ProgressBar progressBar, TabLayout tabLayout, ToolbarLayoutBinding toolbarLayoutBinding, TextView textView, ViewPager2 viewPager2) {
        this.variant = 1;
        this.root = constraintLayout;
        this.image = floatingActionButton;
        this.group = group;
        this.progress = progressBar;
        this.title = tabLayout;
        this.toolbar = toolbarLayoutBinding;
        this.subtitle = textView;
        this.preview = viewPager2;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static MainPagerBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131558500, (ViewGroup) null, false);
        // Reports a missing child the same way as the other inflate.
        int id = 2131362364;
        Group group = (Group) IconCache.findChildViewById(inflate, 2131362364);
        if (group != null) {
            id = 2131362644;
            ProgressBar progressBar = (ProgressBar) IconCache.findChildViewById(inflate, 2131362644);
            if (progressBar != null) {
                id = 2131362697;
                ImageView imageView = (ImageView) IconCache.findChildViewById(inflate, 2131362697);
                if (imageView != null) {
                    id = 2131362699;
                    MaterialTextView titleView = (MaterialTextView) IconCache.findChildViewById(inflate, 2131362699);
                    if (titleView != null) {
                        id = 2131362700;
                        MaterialTextView subtitleView = (MaterialTextView) IconCache.findChildViewById(inflate, 2131362700);
                        if (subtitleView != null) {
                            id = 2131362839;
                            View toolbarView = IconCache.findChildViewById(inflate, 2131362839);
                            if (toolbarView != null) {
                                ToolbarLayoutBinding toolbar = ToolbarLayoutBinding.bind(toolbarView);
                                id = 2131362925;
                                PreviewView previewView = (PreviewView) IconCache.findChildViewById(inflate, 2131362925);
                                if (previewView != null) {
                                    return new MainPagerBinding((ConstraintLayout) inflate, group, progressBar, imageView, titleView, subtitleView, toolbar, previewView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
