/*
 * Builds one of two objects from a pair of injected providers, chosen by switchId, with each get
 * call producing a new object. With 0 it creates ApiContactsFlowUseCaseImpl from a user flow
 * provider and a contacts repository. With any other value it takes the stored user uuid flow,
 * starts a job that is given that flow and a fresh LifecycleRegistry, and returns that registry
 * combined with the application's foreground lifecycle.
 */
package app.contacts;

import com.tinder.scarlet.lifecycle.android.AndroidLifecycle;
import app.data.users2.UserFlowProvider;
import app.data.users2.UserRepository;
import app.bifrost.IdFlowLifecycleJob;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;

import android.app.Application;

import kotlinx.coroutines.*;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;

public final class IdFlowFactory implements Provider {

    public final int switchId;

    public final Provider firstProvider;

    public final Provider secondProvider;

    public IdFlowFactory(Provider provider, Provider provider2, int switchId) {
        this.switchId = switchId;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public final Object get() {
        int switchId = this.switchId;
        // What the providers supply depends on the branch: firstProvider gives UserFlowProvider or
        // Application, and secondProvider gives ContactsRepository or UserRepository, so a wrong
        // pairing fails with ClassCastException at the casts.
        Provider provider = this.secondProvider;
        Provider provider2 = this.firstProvider;
        switch (switchId) {
            case 0:
                UserFlowProvider idFlow = (UserFlowProvider) provider2.get();
                ContactsRepository idRepository = (ContactsRepository) provider.get();
                return new ApiContactsFlowUseCaseImpl(idFlow, idRepository);
            default:
                Application application = (Application) provider2.get();
                UserRepository userRepository = (UserRepository) provider.get();
                Intrinsics.checkNotNullParameter(application, "application");
                Intrinsics.checkNotNullParameter(userRepository, "userRepository");
                Flow idFlow2 = userRepository.getPreferences().getUserUuidFlow();
                LifecycleRegistry statePipeline = new LifecycleRegistry(0L);
                // The scope uses a SupervisorJob, so a failure in one child does not cancel the
                // scope, and it carries the coroutine name IdFlowLifecycle.
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(new CoroutineName("IdFlowLifecycle")));
                Intrinsics.checkNotNullParameter(idFlow2, "idFlow");
                IdFlowLifecycleJob job = new IdFlowLifecycleJob(idFlow2, statePipeline);
                // launch returns at once, so the combined lifecycle is returned before the job has
                // necessarily run; with no dispatcher in the context, the job runs on
                // Dispatchers.Default.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> job.run(continuation));
                return statePipeline.combineWith(AndroidLifecycle.ofApplicationForeground(application));
        }
    }
}
