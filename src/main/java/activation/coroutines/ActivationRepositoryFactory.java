/*
 * Each call to get() builds a new object of one of four classes, chosen by switchId. Every
 * constructor argument comes from one of the seven providers and is cast to the type that class
 * expects. The same seven fields serve every kind, so what a provider must supply depends on
 * switchId alone. A provider wired for the wrong kind fails with a ClassCastException only when
 * get() runs. Nothing is cached here, so each call runs a constructor again and calls get() on
 * every provider that branch reads.
 */
package activation.coroutines;

import android.app.Application;

import app.api.ApiService;
import app.bifrost.MessageFlowSource;
import app.bifrost.PresenceWebsocketService;
import app.call.room.MeetingConnectionRepository;
import app.contacts.ContactsFlowSupplier;
import app.contacts.ContactsRepository;
import app.data.hunt_groups.GlobalSettingRepository;
import app.data.users2.UserDao;
import app.data.users2.UserFlowProvider;
import app.data.users2.UserRepository;
import app.meet.AnonymousRoomUseCase;
import app.meet.RoomUseCase;
import app.meet.RoomsRepository;
import app.phonebook.PhoneBooksRepository;
import app.prefs.AppPreferences;
import app.prefs.PreferencesRepository;
import app.worker.AppWorkerFactory;
import chat.repo.ChatRepository;
import com.google.gson.Gson;
import javax.inject.Provider;
import meeting.MeetingViewModelFactory;

/**
 * One class serves four providers. switchId decides what get() builds and what each of the seven
 * providers must supply: 0 ActivationRepository, 1 PresenceWebsocketService, 2
 * MeetingViewModelFactory, 3 AppWorkerFactory. The providers are passed in the order of the
 * built class's constructor.
 */
public final class ActivationRepositoryFactory implements Provider {
    /**
     * The provider fields are untyped, so only the cast in get() for the current switchId fixes
     * what each must return; case 0 reads just the first four.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;
    public final Provider seventhProvider;
    /**
     * This picks the branch of get(); only the values 0 to 3 are handled.
     */
    public final int switchId;

    public ActivationRepositoryFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, Provider seventhProvider, int switchId) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.switchId = switchId;
    }

    /**
     * The built type varies with switchId, so the result is a plain Object that the caller has to
     * cast to the kind its switchId names.
     */
    @Override
    public final Object get() {
        // For example, a factory made with switchId 2 calls get() on all seven providers in order
        // and passes the cast results to MeetingViewModelFactory's constructor.
        switch (this.switchId) {
            case 0:
                // The component also hands in the global settings, user and contacts repositories
                // here; activation itself works on the preferences, the API and the user table.
                return new ActivationRepository(
                        (Application) this.firstProvider.get(),
                        (AppPreferences) this.secondProvider.get(),
                        (ApiService) this.thirdProvider.get(),
                        (UserDao) this.fourthProvider.get());
            case 1:
                return new PresenceWebsocketService(
                        (MessageFlowSource) this.firstProvider.get(),
                        (Application) this.secondProvider.get(),
                        (UserRepository) this.thirdProvider.get(),
                        (PreferencesRepository) this.fourthProvider.get(),
                        (AppPreferences) this.fifthProvider.get(),
                        (Gson) this.sixthProvider.get(),
                        (ContactsRepository) this.seventhProvider.get());
            case 2:
                return new MeetingViewModelFactory(
                        (Application) this.firstProvider.get(),
                        (RoomsRepository) this.secondProvider.get(),
                        (MeetingConnectionRepository) this.thirdProvider.get(),
                        (RoomUseCase) this.fourthProvider.get(),
                        (UserFlowProvider) this.fifthProvider.get(),
                        (ContactsFlowSupplier) this.sixthProvider.get(),
                        (AnonymousRoomUseCase) this.seventhProvider.get());
            // Here the ApiService comes from seventhProvider, while case 0 takes it from
            // thirdProvider: a provider's position, not its type, decides which parameter it
            // fills.
            case 3:
                return new AppWorkerFactory(
                        (UserRepository) this.firstProvider.get(),
                        (ChatRepository) this.secondProvider.get(),
                        (PhoneBooksRepository) this.thirdProvider.get(),
                        (PreferencesRepository) this.fourthProvider.get(),
                        (GlobalSettingRepository) this.fifthProvider.get(),
                        (AppPreferences) this.sixthProvider.get(),
                        (ApiService) this.seventhProvider.get());
            // Any switchId outside 0 to 3 is a wiring error, so get() throws an AssertionError
            // carrying the id instead of returning null.
            default:
                throw new AssertionError(this.switchId);
        }
    }
}
