/*
 * Creates ChatInviteFragmentMembersInjector objects bound to this factory's AppComponentImpl.
 * create validates the fragment's type and non-nullness but keeps no reference to it.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.ChatInviteFragment;
import dagger.android.AndroidInjector;

public final class ChatInviteFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public ChatInviteFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        ChatInviteFragment module = (ChatInviteFragment) object;
        // A null fragment throws NullPointerException. Otherwise a new injector is returned on
        // each call, and every one of them shares the same component.
        if (module != null) {
            return new ChatInviteFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
