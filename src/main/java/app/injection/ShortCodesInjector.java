package app.injection;

import com.beldavio.android_app.ui.short_codes.ShortCodesFragment;
import dagger.android.AndroidInjector;

public final class ShortCodesInjector implements AndroidInjector {
   public final AppComponent component;

   public ShortCodesInjector(AppComponent component) {
      this.component = component;
   }

   /**
    * Throws ClassCastException for any other type. Uses the dedicated shortCodesViewModelFactory,
    * not the shared viewModelFactory.
    */
   @Override
   public final void inject(Object instance) {
      ShortCodesFragment fragment = (ShortCodesFragment)instance;
      AppComponent component = this.component;
      fragment.injector = component.injector();
      fragment.viewModelFactory = component.shortCodesViewModelFactory.get();
   }
}
