package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import viewbinding.ViewProvider;

/**
 * Views of the settings screen, rooted at a CoordinatorLayout. Each SwitchMaterial sits in its own
 * ConstraintLayout row. mailbox, progressOverlay and toolbar are bindings of nested layouts, not
 * single views.
 */
public final class SettingsBinding implements ViewProvider {
    public final CoordinatorLayout root;
    public final MailboxLayoutBinding mailbox;
    public final ConstraintLayout headerLayout;
    public final TextView headerTitle;
    public final TextView headerSubtitle;
    public final TextView headerDescription;
    public final ConstraintLayout firstToggleRow;
    public final SwitchMaterial firstToggle;
    public final ConstraintLayout actionRow;
    public final ConstraintLayout secondToggleRow;
    public final SwitchMaterial secondToggle;
    public final ConstraintLayout thirdToggleRow;
    public final SwitchMaterial thirdToggle;
    public final ConstraintLayout fourthToggleRow;
    public final SwitchMaterial fourthToggle;
    public final ProgressOverlayBinding progressOverlay;
    public final ConstraintLayout contentLayout;
    public final ToolbarLayoutBinding toolbar;

    /**
     * The constructor only assigns fields and checks nothing, so callers must pass views they have
     * already looked up.
     */
    public SettingsBinding(CoordinatorLayout coordinatorLayout, MailboxLayoutBinding mailboxLayoutBinding, ConstraintLayout headerLayout, TextView headerTitle, TextView headerSubtitle, TextView headerDescription, ConstraintLayout firstToggleRow, SwitchMaterial firstToggle, ConstraintLayout actionRow, ConstraintLayout secondToggleRow, SwitchMaterial secondToggle, ConstraintLayout thirdToggleRow, SwitchMaterial thirdToggle, ConstraintLayout fourthToggleRow, SwitchMaterial fourthToggle, ProgressOverlayBinding progressOverlayBinding, ConstraintLayout contentLayout, ToolbarLayoutBinding toolbarLayoutBinding) {
        this.root = coordinatorLayout;
        this.mailbox = mailboxLayoutBinding;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.headerDescription = headerDescription;
        this.firstToggleRow = firstToggleRow;
        this.firstToggle = firstToggle;
        this.actionRow = actionRow;
        this.secondToggleRow = secondToggleRow;
        this.secondToggle = secondToggle;
        this.thirdToggleRow = thirdToggleRow;
        this.thirdToggle = thirdToggle;
        this.fourthToggleRow = fourthToggleRow;
        this.fourthToggle = fourthToggle;
        this.progressOverlay = progressOverlayBinding;
        this.contentLayout = contentLayout;
        this.toolbar = toolbarLayoutBinding;
    }

    @Override
    public final View getRoot() {
        // No cast is needed here, because this class has only one root type.
        return this.root;
    }
}
