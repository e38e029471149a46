/*
 * inflate creates the screen and then checks its seven children one by one in nested blocks,
 * returning the binding once all are found. Any missing child ends in a NullPointerException
 * naming its ID. The toolbar include is wrapped in ToolbarLayoutBinding as soon as it is found,
 * before the text view and pager are looked up. There is no bind method, so the binding can only
 * come from a fresh inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of main_pager: a toolbar over tabs and a ViewPager2, with a progress bar, an empty text
 * and a floating action button.
 */
public final class MainPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FloatingActionButton addContactFAB;
    @NonNull
    public final Group group;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ViewPager2 pager;

    /**
     * Arguments are matched by position; the text view and the ViewPager2 come after the toolbar
     * binding, in the same order in which inflate finds them.
     */
    private MainPagerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FloatingActionButton floatingActionButton, @NonNull Group group, @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout, @NonNull ToolbarLayoutBinding toolbarLayoutBinding, @NonNull TextView textView, @NonNull ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.addContactFAB = floatingActionButton;
        this.group = group;
        this.progress = progressBar;
        this.tabs = tabLayout;
        this.toolbarLayout = toolbarLayoutBinding;
        this.emptyText = textView;
        this.pager = viewPager2;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MainPagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // attachToRoot is false, so the returned root is not in viewGroup yet; viewGroup only
        // lends its layout params and the caller must add the view.
        View inflate = layoutInflater.inflate(2131558505, viewGroup, false);
        // id starts at the first ID checked and is rewritten before each later lookup with the
        // same literal passed to findChildViewById; if the two ever differ, the message names the
        // wrong view.
        int id = 2131361984;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(inflate, 2131361984);
        if (floatingActionButton != null) {
            id = 2131362363;
            Group group = (Group) ViewBindings.findChildViewById(inflate, 2131362363);
            if (group != null) {
                id = 2131362462;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, 2131362462);
                if (progressBar != null) {
                    id = 2131362789;
                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflate, 2131362789);
                    if (tabLayout != null) {
                        id = 2131362839;
                        View toolbarView = ViewBindings.findChildViewById(inflate, 2131362839);
                        if (toolbarView != null) {
                            // The toolbar binding is built here, before the text view and pager
                            // are checked, so it is created even when a later lookup fails and the
                            // method throws.
                            ToolbarLayoutBinding toolbar = ToolbarLayoutBinding.bind(toolbarView);
                            id = 2131362860;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362860);
                            if (textView != null) {
                                id = 2131362926;
                                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, 2131362926);
                                if (viewPager2 != null) {
                                    // Reached only when all seven children exist; a root other
                                    // than a ConstraintLayout makes the cast throw
                                    // ClassCastException.
                                    return new MainPagerBinding((ConstraintLayout) inflate, floatingActionButton, group, progressBar, tabLayout, toolbar, textView, viewPager2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here, with id naming the view that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
