/*
 * Injects an OutgoingCallHandler by setting only its preferences field from
 * preferencesRepositoryProvider. Unlike the fragment injectors, it assigns no androidInjector.
 */
package app.injection;

import com.beldavio.android_app.calls.OutgoingCallHandler;

import dagger.android.AndroidInjector;

public final class OutgoingCallHandlerSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public OutgoingCallHandlerSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        ((OutgoingCallHandler) obj).preferences = this.component.preferencesRepositoryProvider.get();
    }
}
