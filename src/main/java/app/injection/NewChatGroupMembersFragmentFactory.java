/*
 * Starts NewChatGroupMembersFragment injection: create() checks the instance type and returns a
 * NewChatGroupMembersFragmentSubcomponent on the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.create.NewChatGroupMembersFragment;

import dagger.android.AndroidInjector;

public final class NewChatGroupMembersFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public NewChatGroupMembersFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((NewChatGroupMembersFragment) obj).getClass();
        // A null or mismatched argument throws before this line. The fragment is not retained.
        return new NewChatGroupMembersFragmentSubcomponent(this.component);
    }
}
