/*
 * Produces the injector for a ChatViewFragment: create checks the argument and returns a
 * ChatViewFragmentMembersInjector that keeps only the component.
 */
package app.injection;

import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class ChatViewFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public ChatViewFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException before an injector exists.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((ChatViewFragment) arg0).getClass();
        return new ChatViewFragmentMembersInjector(component);
    }
}
