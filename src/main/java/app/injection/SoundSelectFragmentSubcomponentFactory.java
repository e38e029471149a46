/*
 * Creates SoundSelectFragmentMembersInjector objects bound to this factory's AppComponentImpl.
 * create validates the fragment's type and non-nullness but does not keep the fragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.SoundSelectFragment;
import dagger.android.AndroidInjector;

public final class SoundSelectFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public SoundSelectFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        SoundSelectFragment module = (SoundSelectFragment) object;
        // A null fragment throws NullPointerException. Each non-null call returns a fresh
        // injector.
        if (module != null) {
            return new SoundSelectFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
