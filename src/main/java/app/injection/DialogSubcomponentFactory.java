/*
 * Produces DialogMembersInjector instances for ChatHostFragment objects, all sharing this
 * factory's AppComponentImpl. The fragment is only checked for type and null.
 */
package app.injection;

import app.chat4.ChatHostFragment;
import dagger.android.AndroidInjector;

public final class DialogSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public DialogSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        ChatHostFragment module = (ChatHostFragment) object;
        // A null fragment throws NullPointerException. Each non-null call returns a fresh
        // DialogMembersInjector.
        if (module != null) {
            return new DialogMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
