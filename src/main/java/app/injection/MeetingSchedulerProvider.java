package app.injection;

import javax.inject.Provider;

public final class MeetingSchedulerProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public MeetingSchedulerProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new PhoneStateBroadcastReceiverSubcomponentFactory from
     * component.self; nothing is cached here.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new PhoneStateBroadcastReceiverSubcomponentFactory(this.component.self);
    }
}
