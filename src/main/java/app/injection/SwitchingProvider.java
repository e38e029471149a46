package app.injection;

import android.app.Application;

import activation.coroutines.ActivationRepository;
import app.appstate.AppStates;
import app.bifrost.IdFlowLifecycleJob;
import app.coroutines.ScopeName;
import app.coroutines.Scopes;
import app.data.users2.UserRepository;
import dagger.internal.InstanceFactory;
import app.flow.ValueFlow;
import javax.inject.Provider;
import app.jobs.Jobs;
import app.state.StatePipeline;
import app.ui.activation.ActivationViewModelFactory;

public final class SwitchingProvider implements Provider {
  public final Provider applicationProvider;
  public final Provider dependencyProvider;
  /**
   * Picks what get() builds: 0 gives the merged state pipeline, and any other value gives
   * ActivationViewModelFactory.
   */
  public final int providerId;

  @Override
  public final Object get() {
    int i = providerId;
    // The meaning of dependencyProvider depends on providerId: it must supply a UserRepository for
    // 0 and an ActivationRepository otherwise, or the cast fails.
    Provider provider = dependencyProvider;
    Provider provider2 = applicationProvider;
    switch (i) {
      case 0:
        {
          Application application = (Application) provider2.get();
          UserRepository userRepository = (UserRepository) provider.get();
          ValueFlow idFlow = userRepository.preferences.chatUserUuidFlow;
          StatePipeline pipeline = new StatePipeline(0);
          // Feeds the id flow into the pipeline from a separate named scope.
          Jobs.launch(
              Scopes.create(Scopes.newJob(), new ScopeName("IdFlowLifecycle")),
              null,
              null,
              new IdFlowLifecycleJob(idFlow, pipeline, null),
              3);
          // The result combines the pipeline with the application's app states. It does not wait
          // for the launched job.
          return pipeline.merge(AppStates.from(application));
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
   * Arguments are (application, dependency, id). The id must match the type the dependency
   * provider supplies.
   */
  public SwitchingProvider(InstanceFactory provider, Provider provider2, int i) {
    this.providerId = i;
    this.applicationProvider = provider;
    this.dependencyProvider = provider2;
  }
}
