/*
 * AndroidInjector factory that accepts a ParkingFragment and returns a
 * SecondaryLoginFragmentMembersInjector built from the shared AppComponentImpl.
 */
package app.injection;

import app.recents.ParkingFragment;

import dagger.android.AndroidInjector;

public final class ManageScreenFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public ManageScreenFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((ParkingFragment) obj).getClass();
        // Null or any argument other than a ParkingFragment throws before this line.
        return new SecondaryLoginFragmentMembersInjector(this.component);
    }
}
