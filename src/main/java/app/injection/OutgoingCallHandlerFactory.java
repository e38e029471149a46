/*
 * Starts OutgoingCallHandler injection: create() checks the instance type and returns an
 * OutgoingCallHandlerSubcomponent over the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.calls.OutgoingCallHandler;

import dagger.android.AndroidInjector;

public final class OutgoingCallHandlerFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public OutgoingCallHandlerFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((OutgoingCallHandler) obj).getClass();
        // A null or mismatched argument throws before this line. The handler is not stored.
        return new OutgoingCallHandlerSubcomponent(this.component);
    }
}
