/*
 * Builds the app's dependency graph from one Application and exposes it in two ways. The first is
 * injector(), which maps each injectable activity, fragment, service and receiver class to a
 * provider of its injector factory. The second is the public provider fields that the members
 * injectors read directly. The constructor first creates those 77 factory providers, each holding
 * this component, then wires the shared dependencies in the order they need one another. Most are
 * wrapped in DoubleCheck, so an object is built on its first get and that same instance is
 * returned afterwards, which makes the database, HTTP client, DAOs and repositories single
 * instances within this component.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;
import com.beldavio.android_app.calls.Call;
import java.util.Map;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import activation.coroutines.ActivationRepository;
import activation.coroutines.ActivationRepositoryFactory;
import app.api.ApiService;
import app.bifrost.ChatWebsocketService;
import app.bifrost.ChatWebsocketServiceFactory;
import app.bifrost.MessageFlowSource;
import app.bifrost.PresenceWebsocketService;
import app.call.audio.AudioInputManager;
import app.call.room.MeetingConnectionProvider;
import app.call.room.MeetingConnectionRepository;
import app.calls.CallApiHolder;
import app.calls.CallHistoryDao;
import app.calls.CallRepository;
import app.calls.CallRepositoryFactory;
import app.calls.ModuleProvider;
import app.calls.viewmodel.AppViewModelFactory;
import app.calls.viewmodel.CallsViewModelFactory;
import app.chat.db.BatchSyncer;
import app.chat.db.RecordDao;
import app.chat4.AppDependencyProvider;
import app.chat4.ChatHostFragment;
import app.chat4.ChatsViewModelFactory;
import app.conference.ConferenceConnector;
import app.conference.ConferenceConnectorFactory;
import app.contacts.ContactDao;
import app.contacts.ContactRepositoryFactory;
import app.contacts.ContactsFlowSupplier;
import app.contacts.ContactsRepository;
import app.contacts.IdFlowFactory;
import app.contacts2.ContactViewFragment2;
import app.contacts2.ContactsViewModelFactory;
import app.contacts2.ContactsViewModelProvider;
import app.data.contacts.SoundDao;
import app.data.hunt_groups.GlobalSettingRepository;
import app.data.hunt_groups.GaldeRiaRepositoryFactory;
import app.data.hunt_groups.SettingsDataSource;
import app.data.notifications.SyncRepository;
import app.data.tenants.TenantDao;
import app.data.users.ShortCodeDao;
import app.data.users.ShortCodesFactory;
import app.data.users.ShortCodesRepository;
import app.data.users2.AppComponentFactory;
import app.data.users2.DaoFactory;
import app.data.users2.UserDao;
import app.data.users2.UserFlowProvider;
import app.data.users2.UserRepository;
import app.department.DepartmentDao;
import app.department.DepartmentDaoProvider;
import app.department.DepartmentRepository;
import app.galderia.GaldeRiaDao;
import app.mailbox.db.ChatMessageDao;
import app.meet.AnonymousRoomFlowFactory;
import app.meet.AnonymousRoomUseCase;
import app.meet.MeetingDao;
import app.meet.RoomFlowFactory;
import app.meet.RoomUseCase;
import app.meet.RoomsRepository;
import app.meet.RoomsRepositoryFactory;
import okhttp3.OkHttpClient;
import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBooksRepository;
import app.prefs.AppPreferences;
import app.prefs.PreferencesRepository;
import app.recents.ParkingFragment;
import app.recents.RecentsFragment;
import app.recents.RecentsViewModelFactory;
import app.recents.RecentsViewModelProvider;
import app.settings.SettingsViewModelFactory;
import app.settings.SettingsViewModelProvider;
import app.settings.twofactor.TwoFactorAuthFragment;
import app.telvefen.data.TelveFenProvider;
import app.telvefen.data.TelveFenRepository;
import app.ui.activation.ActivationViewModelFactory;
import app.worker.AppWorkerFactory;
import chat.repo.ChatRepository;
import chat.repo.ChatRepositoryFactory;
import com.tinder.scarlet.Lifecycle;
import media.MediaRepository;
import meeting.MeetingViewModelFactory;
import ui.keypad.KeypadViewModelFactory;
import ui.keypad.KeypadViewModelProvider;

import com.google.gson.Gson;
import com.beldavio.android_app.activation.AppVerifyService;
import com.beldavio.android_app.calls.CallService;
import com.beldavio.android_app.calls.OutgoingCallHandler;
import com.beldavio.android_app.calls.PhoneStateBroadcastReceiver;
import com.beldavio.android_app.data.AppDatabase;
import com.beldavio.android_app.firebase.YayFirebaseMessagingService;
import com.beldavio.android_app.services.TwoFactorService;
import com.beldavio.android_app.ui.LaunchActivity;
import com.beldavio.android_app.ui.MainActivity;
import com.beldavio.android_app.ui.activation.AccountConnectDetailsFragment;
import com.beldavio.android_app.ui.activation.AccountConnectFragment;
import com.beldavio.android_app.ui.activation.AccountLoginFragment;
import com.beldavio.android_app.ui.activation.AccountPendingActivationFragment;
import com.beldavio.android_app.ui.activation.ActivateDeviceFragment;
import com.beldavio.android_app.ui.activation.OnboardingActivity;
import com.beldavio.android_app.ui.call.CallsActivity;
import com.beldavio.android_app.ui.call.NewCallFragment;
import com.beldavio.android_app.ui.chat.ChatInviteFragment;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.ui.chat.ChatOverviewFragment;
import com.beldavio.android_app.ui.chat.create.NewChatFragment;
import com.beldavio.android_app.ui.chat.create.NewChatGroupDetailsFragment;
import com.beldavio.android_app.ui.chat.create.NewChatGroupMembersFragment;
import com.beldavio.android_app.ui.chat.create.NewChatSelectFragment;
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;
import com.beldavio.android_app.ui.conference.ConferenceOverviewFragment;
import com.beldavio.android_app.ui.conference.CreateConferenceFragment;
import com.beldavio.android_app.ui.contacts.AddContactFragment;
import com.beldavio.android_app.ui.contacts.ContactViewFragment;
import com.beldavio.android_app.ui.contacts.ContactsOverviewFragment;
import com.beldavio.android_app.ui.contacts.DepartmentsFragment;
import com.beldavio.android_app.ui.contacts.EditContactFragment;
import com.beldavio.android_app.ui.contacts.HuntGroupsFragment;
import com.beldavio.android_app.ui.contacts.TenantFragment;
import com.beldavio.android_app.ui.keypad.KeypadFragment;
import com.beldavio.android_app.ui.meet.manage.MeetManagementActivity;
import com.beldavio.android_app.ui.meet.manage.create.CreateMeetingFragment;
import com.beldavio.android_app.ui.meet.manage.details.MeetingDetailsFragment;
import com.beldavio.android_app.ui.meet.manage.edit.EditMeetingFragment;
import com.beldavio.android_app.ui.meet.manage.overview.MeetOverviewFragment;
import com.beldavio.android_app.ui.meet.room.MeetingRoomActivity;
import com.beldavio.android_app.ui.recents.RecentsOverviewFragment;
import com.beldavio.android_app.ui.recents.VoicemailFragment;
import com.beldavio.android_app.ui.recents.VoicemailOverviewFragment;
import com.beldavio.android_app.ui.settings.ConnectDesktopFragment;
import com.beldavio.android_app.ui.settings.DeviceResetFragment;
import com.beldavio.android_app.ui.settings.LinkDeviceFragment;
import com.beldavio.android_app.ui.settings.LinkedDevicesFragment;
import com.beldavio.android_app.ui.settings.MoreFragment;
import com.beldavio.android_app.ui.settings.SettingsActivity;
import com.beldavio.android_app.ui.settings.SettingsMenuFragment;
import com.beldavio.android_app.ui.settings.accounts.AccountFragment;
import com.beldavio.android_app.ui.settings.accounts.AccountsViewFragment;
import com.beldavio.android_app.ui.settings.accounts.AppThemeFragment;
import com.beldavio.android_app.ui.settings.accounts.PendingInvitesFragment;
import com.beldavio.android_app.ui.settings.accounts.SecondaryConnectCodeFragment;
import com.beldavio.android_app.ui.settings.accounts.SecondaryLoginFragment;
import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment;
import com.beldavio.android_app.ui.settings.call_handling.GalreNixOverviewFragment;
import com.beldavio.android_app.ui.settings.call_handling.ForwardSelectFragment;
import com.beldavio.android_app.ui.settings.call_handling.MailboxSelectFragment;
import com.beldavio.android_app.ui.settings.call_handling.SoundSelectFragment;
import com.beldavio.android_app.ui.settings.calls.CallSettingsFragment;
import com.beldavio.android_app.ui.settings.calls.CallerIdSelectFragment;
import com.beldavio.android_app.ui.settings.chat.ChatSettingsFragment;
import com.beldavio.android_app.ui.settings.chat.MediaDownloadSettingsFragment;
import com.beldavio.android_app.ui.settings.contacts.ContactSettingsFragment;
import com.beldavio.android_app.ui.settings.contacts.PhoneBooksSelectFragment;
import com.beldavio.android_app.ui.settings.dnd.AuxCodeFragment;
import com.beldavio.android_app.ui.settings.dnd.DoNotDisturbFragment;
import com.beldavio.android_app.ui.settings.notifications.NotificationsFragment;
import com.beldavio.android_app.ui.settings.notifications.RingtonesFragment;
import com.beldavio.android_app.ui.short_codes.ShortCodesFragment;

import dagger.android.DispatchingAndroidInjector;
import com.google.common.collect.ImmutableMap;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponentImpl
{
	/**
	 * The Application this graph was built for; the constructor wraps it in
	 * applicationInstanceFactory, which is what the dependency providers below actually read.
	 */
	public final Application application;
	/**
	 * Set by its field initializer before the constructor body runs, so the injector-factory
	 * providers created at the start of the constructor already receive a non-null component.
	 */
	public final AppComponentImpl self = this;
	/**
	 * From here to meetingSchedulerProvider there is one provider per class key in injector();
	 * each holds this component and is registered there under exactly one activity, fragment,
	 * service or receiver class.
	 */
	public final LaunchActivityProvider launchActivityFactory;
	public final OnboardingFlowProvider onboardingFlowProvider;
	public final ActivateDeviceFragmentSubcomponentFactoryProvider activateDeviceFactoryProvider;
	public final AccountConnectFactoryProvider accountConnectFactoryProvider;
	public final AccountConnectDetailsProvider accountConnectDetailsFactory;
	/**
	 * syncWorkerProvider, profileStoreProvider, tokenRefresherProvider, deviceRegistryProvider,
	 * serviceBindingProvider2 and viewModelBindingProvider2 are registered in injector() for
	 * AccountPendingActivationFragment, AccountLoginFragment, MainActivity, CallsActivity,
	 * NewCallFragment and MoreFragment respectively.
	 */
	public final SyncWorkerProvider syncWorkerProvider;
	public final ProfileStoreProvider profileStoreProvider;
	public final TokenRefresherProvider tokenRefresherProvider;
	public final DeviceRegistryProvider deviceRegistryProvider;
	public final ServiceBindingProvider2 serviceBindingProvider2;
	public final ViewModelBindingProvider2 viewModelBindingProvider2;
	public final SettingsMenuProvider settingsMenuFactory;
	public final SettingsActivityProvider settingsActivityFactory;
	public final CallSettingsProvider callSettingsFactory;
	public final DoNotDisturbProvider doNotDisturbFactory;
	public final ChatSettingsProvider chatSettingsFactory;
	public final MediaDownloadSettingsProvider mediaDownloadSettingsFactory;
	public final ContactSettingsProvider contactSettingsFactory;
	public final CallerIdSelectProvider callerIdSelectFactory;
	/**
	 * From here to resetCoordinatorProvider the fields are registered, in order, for
	 * PhoneBooksSelectFragment, GalreNixOverviewFragment, ConnectDesktopFragment,
	 * GalreNixDetailsFragment, SoundSelectFragment, ForwardSelectFragment, MailboxSelectFragment,
	 * DeviceResetFragment, LinkDeviceFragment, LinkedDevicesFragment, AccountFragment,
	 * AccountsViewFragment and PendingInvitesFragment.
	 */
	public final ConversationRepositoryProvider conversationRepositoryProvider;
	public final ContactRepositoryProvider contactRepositoryProvider;
	public final ContactCacheProvider contactCacheProvider;
	public final CallManagerProvider callManagerProvider;
	public final NotificationRouterProvider notificationRouterProvider;
	public final MediaUploaderProvider mediaUploaderProvider;
	public final ConferenceSessionProvider conferenceSessionProvider;
	public final RosterProvider rosterProvider;
	public final ChatNotifierProvider chatNotifierProvider;
	public final ReadReceiptProvider readReceiptProvider;
	public final ContactSyncProvider contactSyncProvider;
	public final DepartmentDirectoryProvider departmentDirectoryProvider;
	public final ResetCoordinatorProvider resetCoordinatorProvider;
	/**
	 * Registered for SecondaryConnectCodeFragment; its get returns a new
	 * SecondaryConnectCodeFactory each time rather than one cached factory.
	 */
	public final ActivityProvider activityProvider;
	public final SecondaryLoginFactoryProvider secondaryLoginFactoryProvider;
	/**
	 * twoFactorAuthFactoryProvider, contactView2FactoryProvider, parkingFactoryProvider and
	 * chatHostFactoryProvider are keyed in injector() to TwoFactorAuthFragment,
	 * ContactViewFragment2, ParkingFragment and ChatHostFragment.
	 */
	public final CallSubcomponentFactoryProvider twoFactorAuthFactoryProvider;
	public final ContactsOverviewFragmentFactoryProvider contactsOverviewFactoryProvider;
	public final DetailScreenFactoryProvider contactView2FactoryProvider;
	public final ContactViewFragmentFactoryProvider contactViewFactoryProvider;
	public final RecentsOverviewFragmentSubcomponentFactoryProvider recentsOverviewFactoryProvider;
	public final RecentsFactoryProvider recentsFactoryProvider;
	public final ManageScreenFactoryProvider parkingFactoryProvider;
	public final ShortCodesFactoryProvider shortCodesFactoryProvider;
	public final KeypadFactoryProvider keypadFactoryProvider;
	public final ChatOverviewFactoryProvider chatOverviewFactoryProvider;
	public final DialogFactoryProvider chatHostFactoryProvider;
	public final ChatViewFactoryProvider chatViewFactoryProvider;
	public final ChatOptionsFactoryProvider chatOptionsFactoryProvider;
	public final ChatInviteFactoryProvider chatInviteFactoryProvider;
	/**
	 * entrySet, valueCollection, mutableMap and userWithLines are injector-factory providers like
	 * their neighbours; injector() registers them for NewChatFragment, NewChatSelectFragment,
	 * NewChatGroupMembersFragment and NewChatGroupDetailsFragment in that order.
	 */
	public final NewChatFactoryProvider entrySet;
	public final NewChatScreenFactoryProvider valueCollection;
	public final NewChatGroupMembersFactoryProvider mutableMap;
	public final SettingsBindingProvider userWithLines;
	/**
	 * activityBindingProvider through activityBindingProvider2 serve, in field order,
	 * MeetManagementActivity, MeetOverviewFragment, CreateMeetingFragment, MeetingDetailsFragment,
	 * EditMeetingFragment and MeetingRoomActivity.
	 */
	public final ActivityBindingProvider activityBindingProvider;
	public final ContactBindingProvider contactBindingProvider;
	public final ServiceBindingProvider serviceBindingProvider;
	public final ViewModelBindingProvider viewModelBindingProvider;
	public final FragmentBindingProvider fragmentBindingProvider;
	public final ActivityBindingProvider2 activityBindingProvider2;
	public final AddContactProvider addContactFactoryProvider;
	public final EditContactFragmentProvider editContactFactory;
	public final DepartmentsProvider departmentsFactory;
	public final AppThemeProvider appThemeFactory;
	public final AuxCodeProvider auxCodeFactory;
	public final VoicemailOverviewProvider voicemailOverviewFactory;
	public final VoicemailProvider voicemailFactory;
	public final CreateConferenceProvider createConferenceFactory;
	public final ConferenceOverviewProvider conferenceOverviewFactory;
	/**
	 * messageStoreProvider through meetingSchedulerProvider are registered, in order, for
	 * NotificationsFragment, HuntGroupsFragment, TenantFragment, RingtonesFragment,
	 * AppVerifyService, CallService, YayFirebaseMessagingService, TwoFactorService,
	 * OutgoingCallHandler and PhoneStateBroadcastReceiver.
	 */
	public final MessageStoreProvider messageStoreProvider;
	public final ChatRepositoryProvider chatRepoProvider;
	public final UserSessionProvider userSessionProvider;
	public final DraftStoreProvider draftStoreProvider;
	public final PresenceTrackerProvider presenceTrackerProvider;
	public final AttachmentCacheProvider attachmentCacheProvider;
	public final CallHistoryProvider callHistoryProvider;
	public final SettingsStoreProvider settingsStoreProvider;
	public final ThreadIndexProvider threadIndexProvider;

	public final MeetingSchedulerProvider meetingSchedulerProvider;
	/**
	 * Hands back the same Application on every get; contextProvider below is this instance viewed
	 * as a Provider of Context.
	 */
	public final InstanceFactory<Application> applicationInstanceFactory;
	/**
	 * Each Provider field from here on holds a DoubleCheck wrapper, so every get after the first
	 * returns one shared instance. The exceptions are callStateStore, callFlagsStore,
	 * callEventReceiver and callNotifier, which recompute on each get.
	 */
	public final Provider<AppPreferences> appPreferencesProvider;
	public final Provider<OkHttpClient> httpClientProvider;
	public final Provider<Gson> gsonProvider;
	public final Provider<ApiService> apiServiceProvider;
	public final Provider<AppDatabase> appDatabaseProvider;
	public final Provider<UserDao> userDaoProvider;
	public final Provider<SyncRepository> syncRepositoryProvider;
	public final Provider<SoundDao> soundDaoProvider;
	public final Provider<ChatMessageDao> chatMessageDaoProvider;
	public final Provider<GaldeRiaDao> galdeRiaDaoProvider;
	public final Provider<ContactDao> contactDaoProvider;
	public final Provider<SettingsDataSource> settingsDataSourceProvider;
	public final Provider<TenantDao> tenantDaoProvider;
	public final Provider<PhoneBookDao> phoneBookDaoProvider;
	public final Provider<RecordDao> recordDaoProvider;
	public final Provider<DataStore<Preferences>> dataStoreProvider;
	public final Provider<PreferencesRepository> preferencesRepositoryProvider;
	public final Provider<GlobalSettingRepository> globalSettingRepositoryProvider;
	public final Provider<DepartmentDao> departmentDaoProvider;
	public final Provider<UserRepository> userRepositoryProvider;
	/**
	 * The Context handed out is the Application instance itself, so anything given it gets the
	 * application context rather than an activity's.
	 */
	public final Provider<Context> contextProvider;
	public final Provider<BatchSyncer> batchSyncerProvider;
	/**
	 * Not to be confused with chatRepoProvider above, which is the injector factory provider
	 * registered for HuntGroupsFragment.
	 */
	public final Provider<ChatRepository> chatRepositoryProvider;
	public final Provider<PhoneBooksRepository> phoneBookRepositoryProvider;
	public final Provider<AppWorkerFactory> appWorkerFactoryProvider;
	public final Provider<ContactsRepository> contactsRepositoryProvider;
	public final Provider<ActivationRepository> activationRepositoryProvider;
	public final Provider<ActivationViewModelFactory> activationViewModelFactoryProvider;
	public final Provider<UserFlowProvider> userFlowProvider;
	public final Provider<CallHistoryDao> callHistoryDaoProvider;
	public final Provider<CallRepository> callRepositoryProvider;
	public final Provider<TelveFenRepository> telveFenRepositoryProvider;
	public final Provider<KeypadViewModelFactory> keypadViewModelFactoryProvider;
	public final Provider<ShortCodeDao> shortCodeDaoProvider;
	public final Provider<ShortCodesRepository> shortCodesRepositoryProvider;
	/**
	 * Two separate Lifecycle and MessageFlowSource chains exist. lifecycleProvider feeds
	 * messageFlowSourceProvider and then presenceWebsocketServiceProvider, while
	 * lifecycleProvider2 feeds messageFlowSourceProvider2 and then chatWebsocketServiceProvider,
	 * so the presence and chat websocket services never share these instances.
	 */
	public final Provider<Lifecycle> lifecycleProvider;
	public final Provider<MessageFlowSource> messageFlowSourceProvider;
	public final Provider<PresenceWebsocketService> presenceWebsocketServiceProvider;
	public final Provider<DepartmentRepository> departmentRepositoryProvider;
	public final Provider<ContactsViewModelFactory> contactsViewModelFactoryProvider;
	public final Provider<Lifecycle> lifecycleProvider2;
	public final Provider<MessageFlowSource> messageFlowSourceProvider2;
	public final Provider<ChatWebsocketService> chatWebsocketServiceProvider;
	public final Provider<ChatsViewModelFactory> chatsViewModelFactoryProvider;
	public final Provider<CallsViewModelFactory> callsViewModelFactoryProvider;
	public final Provider<SettingsViewModelFactory> settingsViewModelFactoryProvider;
	public final Provider<CallApiHolder> callApiHolderProvider;
	/**
	 * What CallServiceInjector hands the call service: the calls by id, the foreground call and the
	 * newest call are CallRepository's live data, which the call screens observe; the current call
	 * id is one flow for the whole app; the notifier posts the call notifications.
	 */
	public final Provider<MutableLiveData<Map<String, Call>>> callStateStore;
	public final Provider<MutableLiveData<Call>> callFlagsStore;
	public final Provider<MutableLiveData<Call>> callEventReceiver;
	/**
	 * Its value is null until a call id is written, so readers must handle a null id.
	 */
	public final Provider<MutableStateFlow<String>> currentCallId;
	/**
	 * Not cached: each get builds a NotificationManagerCompat from the application context.
	 */
	public final Provider<NotificationManagerCompat> callNotifier;
	public final Provider<RecentsViewModelFactory> recentsViewModelFactoryProvider;
	public final Provider<MediaRepository> mediaRepositoryProvider;
	public final Provider<MeetingDao> meetingDaoProvider;
	public final Provider<RoomsRepository> roomsRepositoryProvider;
	/**
	 * Holds the AudioInputManager; meetingConnectionRepositoryProvider is its only reader in this
	 * component.
	 */
	public final Provider<AudioInputManager> notificationHelperProvider;

	public final Provider<MeetingConnectionRepository> meetingConnectionRepositoryProvider;
	/**
	 * Kept as a plain field before being wrapped in DoubleCheck; idFlowFactory and
	 * anonymousRoomFlowFactory follow the same pattern with their providers.
	 */
	public final RoomFlowFactory roomFlowFactory;
	public final Provider<RoomUseCase> roomUseCaseProvider;
	public final IdFlowFactory idFlowFactory;
	public final Provider<ContactsFlowSupplier> contactsFlowSupplierProvider;
	public final AnonymousRoomFlowFactory anonymousRoomFlowFactory;
	public final Provider<AnonymousRoomUseCase> anonymousRoomUseCaseProvider;
	public final Provider<MeetingViewModelFactory> meetingViewModelFactoryProvider;
	/**
	 * Assigned last and read by no other binding in this class.
	 */
	public final Provider<ConferenceConnector> conferenceConnectorProvider;

	public AppComponentImpl(Application application)
	{
		// Stored first, although the null check further down runs only after the 77
		// injector-factory providers exist; a null Application fails there with a
		// NullPointerException.
		this.application = application;
		// Every line from here to meetingSchedulerProvider only hands the component to a new
		// provider object. None of the dependency providers below is assigned yet, so these
		// objects must not read them until injection time.
		this.launchActivityFactory = new LaunchActivityProvider(this.self);
		this.onboardingFlowProvider = new OnboardingFlowProvider(this.self);
		this.activateDeviceFactoryProvider = new ActivateDeviceFragmentSubcomponentFactoryProvider(this.self);
		this.accountConnectFactoryProvider = new AccountConnectFactoryProvider(this.self);
		this.accountConnectDetailsFactory = new AccountConnectDetailsProvider(this.self);
		this.syncWorkerProvider = new SyncWorkerProvider(this.self);
		this.profileStoreProvider = new ProfileStoreProvider(this.self);
		this.tokenRefresherProvider = new TokenRefresherProvider(this.self);
		this.deviceRegistryProvider = new DeviceRegistryProvider(this.self);
		this.serviceBindingProvider2 = new ServiceBindingProvider2(this.self);
		this.viewModelBindingProvider2 = new ViewModelBindingProvider2(this.self);
		this.settingsMenuFactory = new SettingsMenuProvider(this.self);
		this.settingsActivityFactory = new SettingsActivityProvider(this.self);
		this.callSettingsFactory = new CallSettingsProvider(this.self);
		this.doNotDisturbFactory = new DoNotDisturbProvider(this.self);
		this.chatSettingsFactory = new ChatSettingsProvider(this.self);
		this.mediaDownloadSettingsFactory = new MediaDownloadSettingsProvider(this.self);
		this.contactSettingsFactory = new ContactSettingsProvider(this.self);
		this.callerIdSelectFactory = new CallerIdSelectProvider(this.self);
		this.conversationRepositoryProvider = new ConversationRepositoryProvider(this.self);
		this.contactRepositoryProvider = new ContactRepositoryProvider(this.self);
		this.contactCacheProvider = new ContactCacheProvider(this.self);
		this.callManagerProvider = new CallManagerProvider(this.self);
		this.notificationRouterProvider = new NotificationRouterProvider(this.self);
		this.mediaUploaderProvider = new MediaUploaderProvider(this.self);
		this.conferenceSessionProvider = new ConferenceSessionProvider(this.self);
		this.rosterProvider = new RosterProvider(this.self);
		this.chatNotifierProvider = new ChatNotifierProvider(this.self);
		this.readReceiptProvider = new ReadReceiptProvider(this.self);
		this.contactSyncProvider = new ContactSyncProvider(this.self);
		this.departmentDirectoryProvider = new DepartmentDirectoryProvider(this.self);
		this.resetCoordinatorProvider = new ResetCoordinatorProvider(this.self);
		this.activityProvider = new ActivityProvider(this.self);
		this.secondaryLoginFactoryProvider = new SecondaryLoginFactoryProvider(this.self);
		this.twoFactorAuthFactoryProvider = new CallSubcomponentFactoryProvider(this.self);
		this.contactsOverviewFactoryProvider = new ContactsOverviewFragmentFactoryProvider(this.self);
		this.contactView2FactoryProvider = new DetailScreenFactoryProvider(this.self);
		this.contactViewFactoryProvider = new ContactViewFragmentFactoryProvider(this.self);
		this.recentsOverviewFactoryProvider = new RecentsOverviewFragmentSubcomponentFactoryProvider(this.self);
		this.recentsFactoryProvider = new RecentsFactoryProvider(this.self);
		this.parkingFactoryProvider = new ManageScreenFactoryProvider(this.self);
		this.shortCodesFactoryProvider = new ShortCodesFactoryProvider(this.self);
		this.keypadFactoryProvider = new KeypadFactoryProvider(this.self);
		this.chatOverviewFactoryProvider = new ChatOverviewFactoryProvider(this.self);
		this.chatHostFactoryProvider = new DialogFactoryProvider(this.self);
		this.chatViewFactoryProvider = new ChatViewFactoryProvider(this.self);
		this.chatOptionsFactoryProvider = new ChatOptionsFactoryProvider(this.self);
		this.chatInviteFactoryProvider = new ChatInviteFactoryProvider(this.self);
		this.entrySet = new NewChatFactoryProvider(this.self);
		this.valueCollection = new NewChatScreenFactoryProvider(this.self);
		this.mutableMap = new NewChatGroupMembersFactoryProvider(this.self);
		this.userWithLines = new SettingsBindingProvider(this.self);
		this.activityBindingProvider = new ActivityBindingProvider(this.self);
		this.contactBindingProvider = new ContactBindingProvider(this.self);
		this.serviceBindingProvider = new ServiceBindingProvider(this.self);
		this.viewModelBindingProvider = new ViewModelBindingProvider(this.self);
		this.fragmentBindingProvider = new FragmentBindingProvider(this.self);
		this.activityBindingProvider2 = new ActivityBindingProvider2(this.self);
		this.addContactFactoryProvider = new AddContactProvider(this.self);
		this.editContactFactory = new EditContactFragmentProvider(this.self);
		this.departmentsFactory = new DepartmentsProvider(this.self);
		this.appThemeFactory = new AppThemeProvider(this.self);
		this.auxCodeFactory = new AuxCodeProvider(this.self);
		this.voicemailOverviewFactory = new VoicemailOverviewProvider(this.self);
		this.voicemailFactory = new VoicemailProvider(this.self);
		this.createConferenceFactory = new CreateConferenceProvider(this.self);
		this.conferenceOverviewFactory = new ConferenceOverviewProvider(this.self);
		this.messageStoreProvider = new MessageStoreProvider(this.self);
		this.chatRepoProvider = new ChatRepositoryProvider(this.self);
		this.userSessionProvider = new UserSessionProvider(this.self);
		this.draftStoreProvider = new DraftStoreProvider(this.self);
		this.presenceTrackerProvider = new PresenceTrackerProvider(this.self);
		this.attachmentCacheProvider = new AttachmentCacheProvider(this.self);
		this.callHistoryProvider = new CallHistoryProvider(this.self);
		this.settingsStoreProvider = new SettingsStoreProvider(this.self);
		this.threadIndexProvider = new ThreadIndexProvider(this.self);
		this.meetingSchedulerProvider = new MeetingSchedulerProvider(this.self);
		// Dagger's Preconditions throws NullPointerException with this message for a null
		// Application, before any provider can try to build from it.
		Preconditions.checkNotNull(application, "instance cannot be null");
		// InstanceFactory returns this same Application from every get; the cast only narrows the
		// generic type.
		this.applicationInstanceFactory = (InstanceFactory<Application>) InstanceFactory.create(application);
		// From here each dependency is built in order of need: a line may pass only fields
		// assigned above it, so moving a line above one of its inputs breaks the wiring.
		this.appPreferencesProvider = DoubleCheck.provider(new UserPreferencesProvider2(this.applicationInstanceFactory));
		// The holder instance is wrapped in DoubleCheck, so one OkHttpClient serves the API
		// service, both message flow sources, the meeting connection repository and the conference
		// connector.
		this.httpClientProvider = DoubleCheck.provider(OkHttpClientProvider.OkHttpClientProviderHolder.instance);
		// One Gson instance is shared by every provider below that takes gsonProvider.
		this.gsonProvider = DoubleCheck.provider(GsonProvider.GsonProviderHolder.instance);
		// Built from the Application, the shared client, AppPreferences and Gson; many
		// repositories below take this one ApiService instance.
		this.apiServiceProvider = DoubleCheck.provider(new YaypiServiceProvider(this.applicationInstanceFactory, this.httpClientProvider, this.appPreferencesProvider, this.gsonProvider));
		// DaoFactory picks its product by the trailing int. 1 builds AppDatabase from the
		// Application; 4, 2 and 3 build UserDao, ContactDao and MeetingDao from that database; 0
		// builds UserFlowProvider from UserRepository.
		this.appDatabaseProvider = DoubleCheck.provider(new DaoFactory(this.applicationInstanceFactory, 1));
		// Every DAO below reads appDatabaseProvider, so all of them come from one AppDatabase,
		// created on the first DAO request.
		this.userDaoProvider = DoubleCheck.provider(new DaoFactory(this.appDatabaseProvider, 4));
		// TelveFenProvider takes the int first. 1 gives SyncRepository, 2 SettingsDataSource and
		// 3 ShortCodeDao, all from the database. 0 gives TelveFenRepository from ApiService
		// instead.
		this.syncRepositoryProvider = DoubleCheck.provider(new TelveFenProvider(1, this.appDatabaseProvider));
		// DepartmentDaoProvider also takes the int first. 3, 2 and 1 give SoundDao, GaldeRiaDao
		// and BatchSyncer from the database. 0 gives DepartmentRepository from
		// departmentDaoProvider.
		this.soundDaoProvider = DoubleCheck.provider(new DepartmentDaoProvider(3, this.appDatabaseProvider));
		// ModuleProvider also keys on the trailing int. 4, 5 and 3 give ChatMessageDao, TenantDao
		// and RecordDao from the database; 2 gives the preferences DataStore from the Application;
		// 1 gives PreferencesRepository from that DataStore; 0 gives CallApiHolder from
		// ApiService.
		this.chatMessageDaoProvider = DoubleCheck.provider(new ModuleProvider(this.appDatabaseProvider, 4));
		this.galdeRiaDaoProvider = DoubleCheck.provider(new DepartmentDaoProvider(2, this.appDatabaseProvider));
		this.contactDaoProvider = DoubleCheck.provider(new DaoFactory(this.appDatabaseProvider, 2));
		this.settingsDataSourceProvider = DoubleCheck.provider(new TelveFenProvider(2, this.appDatabaseProvider));
		this.tenantDaoProvider = DoubleCheck.provider(new ModuleProvider(this.appDatabaseProvider, 5));
		// AppProvidersFactory takes the int first. 2, 1 and 0 give PhoneBookDao, DepartmentDao and
		// CallHistoryDao from the database. 4 gives MediaRepository from ShortCodesRepository, and
		// 3 gives AudioInputManager from Context.
		this.phoneBookDaoProvider = DoubleCheck.provider(new AppProvidersFactory(2, this.appDatabaseProvider));
		this.recordDaoProvider = DoubleCheck.provider(new ModuleProvider(this.appDatabaseProvider, 3));
		// One DataStore<Preferences> for the app, which the PreferencesRepository on the next line
		// reads through dataStoreProvider.
		this.dataStoreProvider = DoubleCheck.provider(new ModuleProvider(this.applicationInstanceFactory, 2));
		this.preferencesRepositoryProvider = DoubleCheck.provider(new ModuleProvider(this.dataStoreProvider, 1));
		// GlobalSettingRepository combines ApiService with the settings data source, five DAOs and
		// PreferencesRepository. UserRepository, ChatRepository, the contacts and phone book
		// repositories and several view model factories take it below.
		this.globalSettingRepositoryProvider = DoubleCheck.provider(new GaldeRiaRepositoryFactory(this.apiServiceProvider, this.settingsDataSourceProvider, this.contactDaoProvider, this.tenantDaoProvider, this.galdeRiaDaoProvider, this.phoneBookDaoProvider, this.recordDaoProvider, this.preferencesRepositoryProvider));
		// DepartmentDao is read both by UserRepository on the next line and by
		// DepartmentRepository further down.
		this.departmentDaoProvider = DoubleCheck.provider(new AppProvidersFactory(1, this.appDatabaseProvider));
		// UserRepository takes eleven inputs, from the Application and AppPreferences down to
		// departmentDaoProvider, so everything it needs, including
		// globalSettingRepositoryProvider, has to be assigned first.
		this.userRepositoryProvider = DoubleCheck.provider(new AppComponentFactory(this.applicationInstanceFactory, this.appPreferencesProvider, this.apiServiceProvider, this.userDaoProvider, this.syncRepositoryProvider, this.soundDaoProvider, this.chatMessageDaoProvider, this.galdeRiaDaoProvider, this.contactDaoProvider, this.globalSettingRepositoryProvider, this.departmentDaoProvider));
		// The raw cast lets the InstanceFactory<Application> serve as a Provider<Context>; the
		// DoubleCheck around it only ever holds that same Application.
		this.contextProvider = DoubleCheck.provider((Provider) this.applicationInstanceFactory);
		// BatchSyncer is shared by ChatRepository and ContactsRepository.
		this.batchSyncerProvider = DoubleCheck.provider(new DepartmentDaoProvider(1, this.appDatabaseProvider));
		// ChatRepository takes Context, both preference stores, ApiService, RecordDao, BatchSyncer
		// and GlobalSettingRepository; the chat websocket service and chats view model factory
		// later share this instance.
		this.chatRepositoryProvider = DoubleCheck.provider(new ChatRepositoryFactory(this.contextProvider, this.appPreferencesProvider, this.preferencesRepositoryProvider, this.apiServiceProvider, this.recordDaoProvider, this.batchSyncerProvider, this.globalSettingRepositoryProvider));
		// CallRepositoryFactory selects with its trailing int. 1 yields PhoneBooksRepository over
		// PhoneBookDao and GlobalSettingRepository; 0, further down, yields CallRepository over
		// CallHistoryDao and PreferencesRepository.
		this.phoneBookRepositoryProvider = DoubleCheck.provider(new CallRepositoryFactory(this.applicationInstanceFactory, this.phoneBookDaoProvider, this.apiServiceProvider, this.globalSettingRepositoryProvider, 1));
		// ActivationRepositoryFactory is used four times with different argument lists, and the
		// trailing int decides the product: 3 here gives AppWorkerFactory, 0 gives
		// ActivationRepository, 1 gives PresenceWebsocketService and 2 gives
		// MeetingViewModelFactory.
		this.appWorkerFactoryProvider = DoubleCheck.provider(new ActivationRepositoryFactory(this.userRepositoryProvider, this.chatRepositoryProvider, this.phoneBookRepositoryProvider, this.preferencesRepositoryProvider, this.globalSettingRepositoryProvider, this.appPreferencesProvider, this.apiServiceProvider, 3));
		// ContactsRepository feeds activation, the presence service, chat, calls, settings and the
		// contacts flow supplier below, all through this one cached instance.
		this.contactsRepositoryProvider = DoubleCheck.provider(new ContactRepositoryFactory(this.applicationInstanceFactory, this.contactDaoProvider, this.galdeRiaDaoProvider, this.tenantDaoProvider, this.apiServiceProvider, this.globalSettingRepositoryProvider, this.batchSyncerProvider));
		// Selector 0 also takes UserRepository and ContactsRepository, so this line must come
		// after both. The activation view model factory and the meeting connection repository read
		// the result.
		this.activationRepositoryProvider = DoubleCheck.provider(new ActivationRepositoryFactory(this.applicationInstanceFactory, this.appPreferencesProvider, this.apiServiceProvider, this.userDaoProvider, this.globalSettingRepositoryProvider, this.userRepositoryProvider, this.contactsRepositoryProvider, 0));
		// SwitchingProvider also selects by trailing int: 1 builds ActivationViewModelFactory from
		// the ActivationRepository, and 0 builds the second Lifecycle from UserRepository.
		this.activationViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider(this.applicationInstanceFactory, this.activationRepositoryProvider, 1));
		// UserFlowProvider is derived from UserRepository. It feeds the keypad and settings view
		// model factories and the rooms repository, room flow, anonymous room flow and meeting
		// view model bindings below.
		this.userFlowProvider = DoubleCheck.provider(new DaoFactory(this.userRepositoryProvider, 0));
		// CallHistoryDao comes from the same database; the CallRepository on the next line is its
		// only user here.
		this.callHistoryDaoProvider = DoubleCheck.provider(new AppProvidersFactory(0, this.appDatabaseProvider));
		// The one CallRepository. The three call-state lambdas right after it call get on this
		// provider each time, so they read live data from this single instance.
		this.callRepositoryProvider = DoubleCheck.provider(new CallRepositoryFactory(this.applicationInstanceFactory, this.callHistoryDaoProvider, this.apiServiceProvider, this.preferencesRepositoryProvider, 0));
		// Not memoized: each get calls into the cached repository again, so callers receive
		// whatever getCallsById returns at that moment.
		this.callStateStore = () -> this.callRepositoryProvider.get().getCallsById();
		this.callFlagsStore = () -> this.callRepositoryProvider.get().getActiveCall();
		this.callEventReceiver = () -> this.callRepositoryProvider.get().getLastCall();
		// Wrapped in DoubleCheck so the flow, created with a null initial value, exists once;
		// without the wrapper each injection would get its own unconnected flow.
		this.currentCallId = DoubleCheck.provider(() -> StateFlowKt.MutableStateFlow(null));
		this.callNotifier = () -> NotificationManagerCompat.from(this.contextProvider.get());
		this.telveFenRepositoryProvider = DoubleCheck.provider(new TelveFenProvider(0, this.apiServiceProvider));
		// KeypadViewModelFactory takes the user flow, calls, preferences, TelveFenRepository and
		// UserRepository, so its line must follow all five.
		this.keypadViewModelFactoryProvider = DoubleCheck.provider(new KeypadViewModelProvider(this.applicationInstanceFactory, this.userFlowProvider, this.callRepositoryProvider, this.preferencesRepositoryProvider, this.telveFenRepositoryProvider, this.userRepositoryProvider));
		this.shortCodeDaoProvider = DoubleCheck.provider(new TelveFenProvider(3, this.appDatabaseProvider));
		this.shortCodesRepositoryProvider = DoubleCheck.provider(new ShortCodesFactory(this.shortCodeDaoProvider, this.apiServiceProvider, this.userRepositoryProvider));
		// IdFlowFactory's int works the same way. 1 here gives the Lifecycle that ends up in the
		// presence service chain, from the Application and UserRepository; 0 further down gives
		// ContactsFlowSupplier from UserFlowProvider and ContactsRepository.
		this.lifecycleProvider = DoubleCheck.provider(new IdFlowFactory(this.applicationInstanceFactory, this.userRepositoryProvider, 1));
		// ChatSocketProvider builds this MessageFlowSource on the shared OkHttpClient and Gson,
		// taking lifecycleProvider; only the presence websocket service takes it.
		this.messageFlowSourceProvider = DoubleCheck.provider(new ChatSocketProvider(this.applicationInstanceFactory, this.httpClientProvider, this.lifecycleProvider, this.gsonProvider));
		// Selector 1 of ActivationRepositoryFactory; the resulting presence service is shared by
		// the contacts, calls and recents view model factories.
		this.presenceWebsocketServiceProvider = DoubleCheck.provider(new ActivationRepositoryFactory(this.messageFlowSourceProvider, this.applicationInstanceFactory, this.userRepositoryProvider, this.preferencesRepositoryProvider, this.appPreferencesProvider, this.gsonProvider, this.contactsRepositoryProvider, 1));
		this.departmentRepositoryProvider = DoubleCheck.provider(new DepartmentDaoProvider(0, this.departmentDaoProvider));
		// ContactsViewModelFactory takes twelve repositories and services, the widest argument
		// list here, so it has to sit below all of them.
		this.contactsViewModelFactoryProvider = DoubleCheck.provider(new ContactsViewModelProvider(this.applicationInstanceFactory, this.appPreferencesProvider, this.preferencesRepositoryProvider, this.userRepositoryProvider, this.contactsRepositoryProvider, this.phoneBookRepositoryProvider, this.chatRepositoryProvider, this.shortCodesRepositoryProvider, this.callRepositoryProvider, this.presenceWebsocketServiceProvider, this.globalSettingRepositoryProvider, this.departmentRepositoryProvider));
		// The second Lifecycle, from SwitchingProvider selector 0, is kept apart from
		// lifecycleProvider and is passed only to ChatServiceProvider.
		this.lifecycleProvider2 = DoubleCheck.provider(new SwitchingProvider(this.applicationInstanceFactory, this.userRepositoryProvider, 0));
		// ChatServiceProvider takes the same kinds of inputs as ChatSocketProvider, but with
		// lifecycleProvider2; its source goes only to the chat websocket service.
		this.messageFlowSourceProvider2 = DoubleCheck.provider(new ChatServiceProvider(this.applicationInstanceFactory, this.httpClientProvider, this.lifecycleProvider2, this.gsonProvider));
		// ChatWebsocketService joins the second message flow source with ChatRepository, users,
		// contacts, both preference stores and Gson; the chats view model factory reuses it.
		this.chatWebsocketServiceProvider = DoubleCheck.provider(new ChatWebsocketServiceFactory(this.applicationInstanceFactory, this.messageFlowSourceProvider2, this.chatRepositoryProvider, this.userRepositoryProvider, this.contactsRepositoryProvider, this.preferencesRepositoryProvider, this.appPreferencesProvider, this.gsonProvider));
		// The chats view model factory is built from the chat, contacts, department and user
		// repositories plus the chat websocket service, both preference stores and Gson.
		this.chatsViewModelFactoryProvider = DoubleCheck.provider(new AppDependencyProvider(this.applicationInstanceFactory, this.preferencesRepositoryProvider, this.chatRepositoryProvider, this.chatWebsocketServiceProvider, this.contactsRepositoryProvider, this.departmentRepositoryProvider, this.userRepositoryProvider, this.appPreferencesProvider, this.gsonProvider));
		// The calls view model factory shares the same cached CallRepository, ContactsRepository,
		// presence service, TelveFenRepository and UserRepository instances as the keypad and
		// contacts factories.
		this.callsViewModelFactoryProvider = DoubleCheck.provider(new AppViewModelFactory(this.applicationInstanceFactory, this.callRepositoryProvider, this.contactsRepositoryProvider, this.presenceWebsocketServiceProvider, this.telveFenRepositoryProvider, this.userRepositoryProvider));
		// This is the settings view model factory that DeviceResetFragmentMembersInjector hands
		// out, built from user, preference, contacts, phone book, user flow and global setting
		// sources.
		this.settingsViewModelFactoryProvider = DoubleCheck.provider(new SettingsViewModelProvider(this.applicationInstanceFactory, this.userRepositoryProvider, this.preferencesRepositoryProvider, this.contactsRepositoryProvider, this.phoneBookRepositoryProvider, this.userFlowProvider, this.appPreferencesProvider, this.gsonProvider, this.globalSettingRepositoryProvider));
		this.callApiHolderProvider = DoubleCheck.provider(new ModuleProvider(this.apiServiceProvider, 0));
		// RecentsViewModelFactory takes CallApiHolder rather than ApiService directly; the
		// fragment filled by SecondaryLoginFragmentMembersInjector receives this factory.
		this.recentsViewModelFactoryProvider = DoubleCheck.provider(new RecentsViewModelProvider(this.userRepositoryProvider, this.callApiHolderProvider, this.callRepositoryProvider, this.presenceWebsocketServiceProvider, this.phoneBookRepositoryProvider));
		this.mediaRepositoryProvider = DoubleCheck.provider(new AppProvidersFactory(4, this.shortCodesRepositoryProvider));
		this.meetingDaoProvider = DoubleCheck.provider(new DaoFactory(this.appDatabaseProvider, 3));
		// RoomsRepository combines the user flow, ApiService and MeetingDao; the room flow and the
		// meeting view model factory both use this one instance.
		this.roomsRepositoryProvider = DoubleCheck.provider(new RoomsRepositoryFactory(this.userFlowProvider, this.apiServiceProvider, this.meetingDaoProvider));
		this.notificationHelperProvider = DoubleCheck.provider(new AppProvidersFactory(3, this.contextProvider));
		// MeetingConnectionRepository is built on the application Context, the AudioInputManager
		// held in notificationHelperProvider, ApiService, the activation repository provider, the
		// shared client and Gson.
		this.meetingConnectionRepositoryProvider = DoubleCheck.provider(new MeetingConnectionProvider(this.contextProvider, this.notificationHelperProvider, this.apiServiceProvider, (Provider) this.activationRepositoryProvider, this.httpClientProvider, this.gsonProvider));
		this.roomFlowFactory = new RoomFlowFactory(this.userFlowProvider, this.roomsRepositoryProvider);
		// Anything that needs the shared RoomUseCase must go through this wrapper; calling get on
		// roomFlowFactory directly bypasses the DoubleCheck cache.
		this.roomUseCaseProvider = DoubleCheck.provider(this.roomFlowFactory);
		this.idFlowFactory = new IdFlowFactory(this.userFlowProvider, this.contactsRepositoryProvider, 0);
		this.contactsFlowSupplierProvider = DoubleCheck.provider(this.idFlowFactory);
		// The anonymous room flow needs MeetingConnectionRepository, so it sits after that
		// binding, while roomFlowFactory uses RoomsRepository instead.
		this.anonymousRoomFlowFactory = new AnonymousRoomFlowFactory(this.userFlowProvider, this.meetingConnectionRepositoryProvider);
		this.anonymousRoomUseCaseProvider = DoubleCheck.provider(this.anonymousRoomFlowFactory);
		// Selector 2: MeetingViewModelFactory gathers the rooms repository, the connection
		// repository, both room use cases, the user flow and the contacts flow supplier.
		this.meetingViewModelFactoryProvider = DoubleCheck.provider(new ActivationRepositoryFactory(this.applicationInstanceFactory, this.roomsRepositoryProvider, this.meetingConnectionRepositoryProvider, this.roomUseCaseProvider, this.userFlowProvider, this.contactsFlowSupplierProvider, this.anonymousRoomUseCaseProvider, 2));
		// ConferenceConnector reuses the cached UserRepository, CallRepository, Context,
		// OkHttpClient and Gson.
		this.conferenceConnectorProvider = DoubleCheck.provider(new ConferenceConnectorFactory(this.userRepositoryProvider, this.callRepositoryProvider, this.contextProvider, this.httpClientProvider, this.gsonProvider));
	}

	// Maps every injectable class to the provider of its injector factory; no string keys are used.
	public final DispatchingAndroidInjector<Object> injector()
	{
		// 77 is the number of builder.put calls below, so add or remove entries and the count
		// together. Each call builds a fresh map and injector, and the members injectors call this
		// for every injected instance.
		final ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(77);
		// dagger.android looks up a factory by the injected object's exact runtime class, so a
		// subclass of a listed class needs its own entry.
		builder.put(LaunchActivity.class, this.launchActivityFactory);
		builder.put(OnboardingActivity.class, this.onboardingFlowProvider);
		builder.put(ActivateDeviceFragment.class, this.activateDeviceFactoryProvider);
		builder.put(AccountConnectFragment.class, this.accountConnectFactoryProvider);
		builder.put(AccountConnectDetailsFragment.class, this.accountConnectDetailsFactory);
		builder.put(AccountPendingActivationFragment.class, this.syncWorkerProvider);
		builder.put(AccountLoginFragment.class, this.profileStoreProvider);
		// Activity entries such as MainActivity, CallsActivity, SettingsActivity,
		// MeetManagementActivity and MeetingRoomActivity sit among the fragments; their order in
		// this map does not affect lookup.
		builder.put(MainActivity.class, this.tokenRefresherProvider);
		builder.put(CallsActivity.class, this.deviceRegistryProvider);
		builder.put(NewCallFragment.class, this.serviceBindingProvider2);
		builder.put(MoreFragment.class, this.viewModelBindingProvider2);
		builder.put(SettingsMenuFragment.class, this.settingsMenuFactory);
		builder.put(SettingsActivity.class, this.settingsActivityFactory);
		builder.put(CallSettingsFragment.class, this.callSettingsFactory);
		builder.put(DoNotDisturbFragment.class, this.doNotDisturbFactory);
		builder.put(ChatSettingsFragment.class, this.chatSettingsFactory);
		builder.put(MediaDownloadSettingsFragment.class, this.mediaDownloadSettingsFactory);
		builder.put(ContactSettingsFragment.class, this.contactSettingsFactory);
		builder.put(CallerIdSelectFragment.class, this.callerIdSelectFactory);
		builder.put(PhoneBooksSelectFragment.class, this.conversationRepositoryProvider);
		builder.put(GalreNixOverviewFragment.class, this.contactRepositoryProvider);
		builder.put(ConnectDesktopFragment.class, this.contactCacheProvider);
		builder.put(GalreNixDetailsFragment.class, this.callManagerProvider);
		builder.put(SoundSelectFragment.class, this.notificationRouterProvider);
		builder.put(ForwardSelectFragment.class, this.mediaUploaderProvider);
		builder.put(MailboxSelectFragment.class, this.conferenceSessionProvider);
		builder.put(DeviceResetFragment.class, this.rosterProvider);
		builder.put(LinkDeviceFragment.class, this.chatNotifierProvider);
		builder.put(LinkedDevicesFragment.class, this.readReceiptProvider);
		builder.put(AccountFragment.class, this.contactSyncProvider);
		builder.put(AccountsViewFragment.class, this.departmentDirectoryProvider);
		builder.put(PendingInvitesFragment.class, this.resetCoordinatorProvider);
		// activityProvider builds a new SecondaryConnectCodeFactory each time it is asked.
		builder.put(SecondaryConnectCodeFragment.class, this.activityProvider);
		builder.put(SecondaryLoginFragment.class, this.secondaryLoginFactoryProvider);
		builder.put(TwoFactorAuthFragment.class, this.twoFactorAuthFactoryProvider);
		builder.put(ContactsOverviewFragment.class, this.contactsOverviewFactoryProvider);
		builder.put(ContactViewFragment2.class, this.contactView2FactoryProvider);
		builder.put(ContactViewFragment.class, this.contactViewFactoryProvider);
		builder.put(RecentsOverviewFragment.class, this.recentsOverviewFactoryProvider);
		builder.put(RecentsFragment.class, this.recentsFactoryProvider);
		// SecondaryLoginFragmentMembersInjector is the members injector whose inject casts to
		// ParkingFragment.
		builder.put(ParkingFragment.class, this.parkingFactoryProvider);
		builder.put(ShortCodesFragment.class, this.shortCodesFactoryProvider);
		builder.put(KeypadFragment.class, this.keypadFactoryProvider);
		builder.put(ChatOverviewFragment.class, this.chatOverviewFactoryProvider);
		builder.put(ChatHostFragment.class, this.chatHostFactoryProvider);
		builder.put(ChatViewFragment.class, this.chatViewFactoryProvider);
		builder.put(ChatOptionsFragment.class, this.chatOptionsFactoryProvider);
		builder.put(ChatInviteFragment.class, this.chatInviteFactoryProvider);
		builder.put(NewChatFragment.class, this.entrySet);
		builder.put(NewChatSelectFragment.class, this.valueCollection);
		builder.put(NewChatGroupMembersFragment.class, this.mutableMap);
		builder.put(NewChatGroupDetailsFragment.class, this.userWithLines);
		builder.put(MeetManagementActivity.class, this.activityBindingProvider);
		builder.put(MeetOverviewFragment.class, this.contactBindingProvider);
		builder.put(CreateMeetingFragment.class, this.serviceBindingProvider);
		builder.put(MeetingDetailsFragment.class, this.viewModelBindingProvider);
		builder.put(EditMeetingFragment.class, this.fragmentBindingProvider);
		builder.put(MeetingRoomActivity.class, this.activityBindingProvider2);
		builder.put(AddContactFragment.class, this.addContactFactoryProvider);
		builder.put(EditContactFragment.class, this.editContactFactory);
		builder.put(DepartmentsFragment.class, this.departmentsFactory);
		builder.put(AppThemeFragment.class, this.appThemeFactory);
		builder.put(AuxCodeFragment.class, this.auxCodeFactory);
		builder.put(VoicemailOverviewFragment.class, this.voicemailOverviewFactory);
		builder.put(VoicemailFragment.class, this.voicemailFactory);
		builder.put(CreateConferenceFragment.class, this.createConferenceFactory);
		builder.put(ConferenceOverviewFragment.class, this.conferenceOverviewFactory);
		builder.put(NotificationsFragment.class, this.messageStoreProvider);
		builder.put(HuntGroupsFragment.class, this.chatRepoProvider);
		builder.put(TenantFragment.class, this.userSessionProvider);
		builder.put(RingtonesFragment.class, this.draftStoreProvider);
		builder.put(AppVerifyService.class, this.presenceTrackerProvider);
		builder.put(CallService.class, this.attachmentCacheProvider);
		builder.put(YayFirebaseMessagingService.class, this.callHistoryProvider);
		builder.put(TwoFactorService.class, this.settingsStoreProvider);
		builder.put(OutgoingCallHandler.class, this.threadIndexProvider);
		builder.put(PhoneStateBroadcastReceiver.class, this.meetingSchedulerProvider);
		// build copies the 77 entries into an immutable map; Guava throws IllegalArgumentException
		// here, not at put, if a class key was added twice.
		final ImmutableMap classKeyedFactories = builder.build();
		final ImmutableMap stringKeyedFactories = ImmutableMap.of();
		// A new DispatchingAndroidInjector over these maps; for an instance whose class has no
		// entry, inject throws IllegalArgumentException.
		return DispatchingAndroidInjector_Factory.newInstance(classKeyedFactories, stringKeyedFactories);
	}
}
