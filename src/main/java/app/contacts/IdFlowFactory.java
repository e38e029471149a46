package app.contacts;

import androidx.room.util.StringUtil;
import app.data.users2.UserFlowProvider;
import app.data.users2.UserRepository;
import app.bifrost.IdFlowLifecycleJob;
import app.state.StatePipeline;

import android.app.Application;

import qc.F_2;

import tc.W_2;

public final class IdFlowFactory implements Rb.a_2 {

    public final int switchId;

    public final Rb.a_2 firstProvider;

    public final Rb.a_2 secondProvider;

    public IdFlowFactory(Rb.a_2 provider, Rb.a_2 provider2, int switchId) {
        this.switchId = switchId;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public final Object get() {
        int switchId = this.switchId;
        Rb.a_2 provider = this.secondProvider;
        Rb.a_2 provider2 = this.firstProvider;
        switch (switchId) {
            case 0:
                UserFlowProvider idFlow = (UserFlowProvider) provider2.get();
                ContactsRepository idRepository = (ContactsRepository) provider.get();
                return new ApiContactsFlowUseCaseImpl(idFlow, idRepository);
            default:
                Application application = (Application) provider2.get();
                UserRepository userRepository = (UserRepository) provider.get();
                gc.l_2.f(application, "application");
                gc.l_2.f(userRepository, "userRepository");
                W_2 idFlow2 = userRepository.preferences.idFlow;
                StatePipeline statePipeline = new StatePipeline(0);
                vc.f_2 scope = F_2.f(F_2.b(), new qc.D_2("IdFlowLifecycle"));
                gc.l_2.f(idFlow2, "idFlow");
                l6.g_2.b(scope, null, null, new IdFlowLifecycleJob(idFlow2, statePipeline, null), 3);
                return statePipeline.merge(StringUtil.d(application));
        }
    }
}
