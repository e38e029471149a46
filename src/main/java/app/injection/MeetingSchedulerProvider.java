package app.injection;

import inject.Provider;

public final class MeetingSchedulerProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public MeetingSchedulerProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new PhoneStateBroadcastReceiverSubcomponentFactory from
     * component.appComponentImpl; nothing is cached here.
     */
    @Override // inject.Provider
    public final Object get() {
        return new PhoneStateBroadcastReceiverSubcomponentFactory(this.component.appComponentImpl);
    }
}
