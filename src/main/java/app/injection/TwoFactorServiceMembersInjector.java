package app.injection;

import com.beldavio.android_app.services.TwoFactorService;
import dagger.android.AndroidInjector;

public final class TwoFactorServiceMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public TwoFactorServiceMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        TwoFactorService instance = (TwoFactorService) object;
        // Unlike the fragment injectors, this sets only userRepository; androidInjector is not assigned
        // for the service.
        instance.userRepository = this.component.userRepositoryProvider.get();
    }
}
