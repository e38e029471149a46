/*
 * Returns ChatOverviewFragmentMembersInjector objects bound to this factory's AppComponentImpl.
 * create checks the fragment's type and non-nullness without storing the fragment.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.ChatOverviewFragment;
import dagger.android.AndroidInjector;

public final class ChatOverviewFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public ChatOverviewFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        ChatOverviewFragment module = (ChatOverviewFragment) object;
        // A null fragment throws NullPointerException, and a wrong type has already thrown
        // ClassCastException on the cast. Otherwise each call gets a new injector.
        if (module != null) {
            return new ChatOverviewFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
