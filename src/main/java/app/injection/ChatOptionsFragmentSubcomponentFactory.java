/*
 * Builds ChatOptionsFragmentMembersInjector objects for this factory's AppComponentImpl. The
 * argument to create is checked for type and null only, and is not retained.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import dagger.android.AndroidInjector;

public final class ChatOptionsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public ChatOptionsFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        ChatOptionsFragment module = (ChatOptionsFragment) object;
        // A null fragment throws NullPointerException. Every non-null call returns a separate
        // injector sharing one component.
        if (module != null) {
            return new ChatOptionsFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
