/*
 * Builds one of two objects from the same two providers; the integer id set at construction picks
 * which. Id 0 yields a Scarlet lifecycle driven by the chat user id flow combined with the
 * application's foreground state. Any other id yields an ActivationViewModelFactory. What
 * dependencyProvider must supply therefore depends on the id: a UserRepository for 0 and an
 * ActivationRepository otherwise. A mismatch fails with ClassCastException inside get().
 */
package app.injection;

import android.app.Application;

import activation.coroutines.ActivationRepository;
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle;
import app.bifrost.IdFlowLifecycleJob;
import kotlinx.coroutines.*;
import kotlin.coroutines.EmptyCoroutineContext;
import app.data.users2.UserRepository;
import dagger.internal.InstanceFactory;
import kotlinx.coroutines.flow.Flow;
import javax.inject.Provider;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;
import app.ui.activation.ActivationViewModelFactory;

public final class SwitchingProvider implements Provider {
  public final Provider applicationProvider;
  public final Provider dependencyProvider;
  /**
   * 0 selects the lifecycle branch; every other value, negative ones included, falls to the
   * default branch.
   */
  public final int providerId;

  @Override
  public final Object get() {
    int i = providerId;
    Provider provider = dependencyProvider;
    Provider provider2 = applicationProvider;
    switch (i) {
      case 0:
        {
          Application application = (Application) provider2.get();
          UserRepository userRepository = (UserRepository) provider.get();
          // The chat user id flow comes from the repository's preferences and is the input that
          // drives the registry below.
          Flow idFlow = userRepository.getPreferences().getChatUserUuidFlow();
          LifecycleRegistry pipeline = new LifecycleRegistry(0L);
          // Feeds the id flow into the pipeline from a separate named scope.
          IdFlowLifecycleJob job = new IdFlowLifecycleJob(idFlow, pipeline);
          // Each id-0 get() launches its own coroutine in a newly created scope that this class
          // keeps no reference to; SupervisorJob keeps a failure in it from propagating to a
          // parent.
          BuildersKt.launch(
              CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(new CoroutineName("IdFlowLifecycle"))),
              EmptyCoroutineContext.INSTANCE,
              CoroutineStart.DEFAULT,
              (s, continuation) -> job.run(continuation));
          // The result follows both the id-driven registry and whether the application is in the
          // foreground, via Scarlet's combineWith.
          return pipeline.combineWith(AndroidLifecycle.ofApplicationForeground(application));
        }
      default:
        {
          Application application2 = (Application) provider2.get();
          ActivationRepository activationRepository =
              (ActivationRepository) provider.get();
          return new ActivationViewModelFactory(application2, activationRepository);
        }
    }
  }

  /**
   * Argument order is application provider, dependency provider, then id.
   */
  public SwitchingProvider(InstanceFactory provider, Provider provider2, int i) {
    this.providerId = i;
    this.applicationProvider = provider;
    this.dependencyProvider = provider2;
  }
}
