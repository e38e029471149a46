package app.injection;

import android.app.Application;
import android.content.Context;

import activation.coroutines.ActivationRepository;
import activation.coroutines.ActivationRepositoryFactory;
import app.api.ApiService;
import app.bifrost.ChatWebsocketService;
import app.bifrost.ChatWebsocketServiceFactory;
import app.bifrost.MessageFlowSource;
import app.bifrost.PresenceWebsocketService;
import app.call.audio.NotificationHelper;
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
import app.network.HttpClient;
import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBookRepository;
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
import lifecycle.Lifecycle;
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

/**
 * Root object graph. The constructor wires every provider once, and injector() maps each Android
 * class to its injector factory. Every factory below keeps a reference back to this instance, so
 * they all share its providers.
 */
public final class AppComponentImpl
{
	public final Application application;
	/**
	 * Field initializers run before the constructor body, so self already equals this when the
	 * factories below receive it.
	 */
	public final AppComponentImpl self = this;
	/**
	 * A field's name does not say which screen it serves; only the table in injector() decides.
	 * For example, tokenRefresherProvider serves MainActivity and rosterProvider serves
	 * DeviceResetFragment.
	 */
	public final LaunchActivitySubcomponentFactory launchActivityFactory;
	public final OnboardingFlowProvider onboardingFlowProvider;
	public final ActivateDeviceFactoryProvider activateDeviceFactoryProvider;
	public final AccountConnectFactoryProvider accountConnectFactoryProvider;
	public final AccountConnectDetailsSubcomponentFactory accountConnectDetailsFactory;
	public final SyncWorkerProvider syncWorkerProvider;
	public final ProfileStoreProvider profileStoreProvider;
	public final TokenRefresherProvider tokenRefresherProvider;
	public final DeviceRegistryProvider deviceRegistryProvider;
	public final ServiceBindingProvider2 serviceBindingProvider2;
	public final ViewModelBindingProvider2 viewModelBindingProvider2;
	public final SettingsMenuSubcomponentFactory settingsMenuFactory;
	public final SettingsActivitySubcomponentFactory settingsActivityFactory;
	public final CallSettingsSubcomponentFactory callSettingsFactory;
	public final DoNotDisturbSubcomponentFactory doNotDisturbFactory;
	public final ChatSettingsSubcomponentFactory chatSettingsFactory;
	public final MediaDownloadSettingsSubcomponentFactory mediaDownloadSettingsFactory;
	public final ContactSettingsSubcomponentFactory contactSettingsFactory;
	public final CallerIdSelectSubcomponentFactory callerIdSelectFactory;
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
	public final ActivityProvider activityProvider;
	public final SecondaryLoginFactoryProvider secondaryLoginFactoryProvider;
	public final TwoFactorAuthFactoryProvider twoFactorAuthFactoryProvider;
	public final ContactsOverviewFactoryProvider contactsOverviewFactoryProvider;
	public final ContactView2FactoryProvider contactView2FactoryProvider;
	public final ContactViewFactoryProvider contactViewFactoryProvider;
	public final RecentsOverviewFactoryProvider recentsOverviewFactoryProvider;
	public final RecentsFactoryProvider recentsFactoryProvider;
	public final ParkingFactoryProvider parkingFactoryProvider;
	public final ShortCodesFactoryProvider shortCodesFactoryProvider;
	public final KeypadFactoryProvider keypadFactoryProvider;
	public final ChatOverviewFactoryProvider chatOverviewFactoryProvider;
	public final ChatHostFactoryProvider chatHostFactoryProvider;
	public final ChatViewFactoryProvider chatViewFactoryProvider;
	public final ChatOptionsFactoryProvider chatOptionsFactoryProvider;
	public final ChatInviteFactoryProvider chatInviteFactoryProvider;
	public final EntrySet entrySet;
	public final ValueCollection valueCollection;
	public final MutableMap mutableMap;
	public final UserWithLines userWithLines;
	public final ActivityBindingProvider activityBindingProvider;
	public final ContactBindingProvider contactBindingProvider;
	public final ServiceBindingProvider serviceBindingProvider;
	public final ViewModelBindingProvider viewModelBindingProvider;
	public final FragmentBindingProvider fragmentBindingProvider;
	public final ActivityBindingProvider2 activityBindingProvider2;
	public final AddContactFactoryProvider addContactFactoryProvider;
	public final EditContactSubcomponentFactory editContactFactory;
	public final DepartmentsSubcomponentFactory departmentsFactory;
	public final AppThemeSubcomponentFactory appThemeFactory;
	public final AuxCodeSubcomponentFactory auxCodeFactory;
	public final VoicemailOverviewSubcomponentFactory voicemailOverviewFactory;
	public final VoicemailSubcomponentFactory voicemailFactory;
	public final CreateConferenceSubcomponentFactory createConferenceFactory;
	public final ConferenceOverviewSubcomponentFactory conferenceOverviewFactory;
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
	 * Every Application-rooted provider below takes this one object, so they all see the same
	 * Application.
	 */
	public final wb.b_2 applicationInstanceFactory;
	public final Rb.a_2<AppPreferences> appPreferencesProvider;
	public final Rb.a_2<HttpClient> httpClientProvider;
	public final Rb.a_2<Gson> gsonProvider;
	public final Rb.a_2<ApiService> apiServiceProvider;
	public final Rb.a_2<AppDatabase> appDatabaseProvider;
	public final Rb.a_2<UserDao> userDaoProvider;
	public final Rb.a_2<SyncRepository> syncRepositoryProvider;
	public final Rb.a_2<SoundDao> soundDaoProvider;
	public final Rb.a_2<ChatMessageDao> chatMessageDaoProvider;
	public final Rb.a_2<GaldeRiaDao> galdeRiaDaoProvider;
	public final Rb.a_2<ContactDao> contactDaoProvider;
	public final Rb.a_2<SettingsDataSource> settingsDataSourceProvider;
	public final Rb.a_2<TenantDao> tenantDaoProvider;
	public final Rb.a_2<PhoneBookDao> phoneBookDaoProvider;
	public final Rb.a_2<RecordDao> recordDaoProvider;
	public final Rb.a_2<Z1.i_2<d2.d_2>> dataStoreProvider;
	public final Rb.a_2<PreferencesRepository> preferencesRepositoryProvider;
	public final Rb.a_2<GlobalSettingRepository> globalSettingRepositoryProvider;
	public final Rb.a_2<DepartmentDao> departmentDaoProvider;
	public final Rb.a_2<UserRepository> userRepositoryProvider;
	public final Rb.a_2<Context> contextProvider;
	public final Rb.a_2<BatchSyncer> batchSyncerProvider;
	public final Rb.a_2<ChatRepository> chatRepositoryProvider;
	public final Rb.a_2<PhoneBookRepository> phoneBookRepositoryProvider;
	public final Rb.a_2<AppWorkerFactory> appWorkerFactoryProvider;
	public final Rb.a_2<ContactsRepository> contactsRepositoryProvider;
	public final Rb.a_2<ActivationRepository> activationRepositoryProvider;
	public final Rb.a_2<ActivationViewModelFactory> activationViewModelFactoryProvider;
	public final Rb.a_2<UserFlowProvider> userFlowProvider;
	public final Rb.a_2<CallHistoryDao> callHistoryDaoProvider;
	public final Rb.a_2<CallRepository> callRepositoryProvider;
	public final Rb.a_2<TelveFenRepository> telveFenRepositoryProvider;
	public final Rb.a_2<KeypadViewModelFactory> keypadViewModelFactoryProvider;
	public final Rb.a_2<ShortCodeDao> shortCodeDaoProvider;
	public final Rb.a_2<ShortCodesRepository> shortCodesRepositoryProvider;
	public final Rb.a_2<Lifecycle> lifecycleProvider;
	public final Rb.a_2<MessageFlowSource> messageFlowSourceProvider;
	public final Rb.a_2<PresenceWebsocketService> presenceWebsocketServiceProvider;
	public final Rb.a_2<DepartmentRepository> departmentRepositoryProvider;
	public final Rb.a_2<ContactsViewModelFactory> contactsViewModelFactoryProvider;
	/**
	 * lifecycleProvider2 and messageFlowSourceProvider2 form a second chain, apart from
	 * lifecycleProvider and messageFlowSourceProvider. The chat socket uses the second chain and
	 * the presence socket the first.
	 */
	public final Rb.a_2<Lifecycle> lifecycleProvider2;
	public final Rb.a_2<MessageFlowSource> messageFlowSourceProvider2;
	public final Rb.a_2<ChatWebsocketService> chatWebsocketServiceProvider;
	public final Rb.a_2<ChatsViewModelFactory> chatsViewModelFactoryProvider;
	public final Rb.a_2<CallsViewModelFactory> callsViewModelFactoryProvider;
	public final Rb.a_2<SettingsViewModelFactory> settingsViewModelFactoryProvider;
	public final Rb.a_2<CallApiHolder> callApiHolderProvider;
	public final Rb.a_2<RecentsViewModelFactory> recentsViewModelFactoryProvider;
	public final Rb.a_2<MediaRepository> mediaRepositoryProvider;
	public final Rb.a_2<MeetingDao> meetingDaoProvider;
	public final Rb.a_2<RoomsRepository> roomsRepositoryProvider;
	public final Rb.a_2<NotificationHelper> notificationHelperProvider;

	public final Rb.a_2<MeetingConnectionRepository> meetingConnectionRepositoryProvider;
	/**
	 * The three flow factories are kept as fields beside their wrapped providers. Later providers
	 * take only the wrapped forms.
	 */
	public final RoomFlowFactory roomFlowFactory;
	public final Rb.a_2<RoomUseCase> roomUseCaseProvider;
	public final IdFlowFactory idFlowFactory;
	public final Rb.a_2<ContactsFlowSupplier> contactsFlowSupplierProvider;
	public final AnonymousRoomFlowFactory anonymousRoomFlowFactory;
	public final Rb.a_2<AnonymousRoomUseCase> anonymousRoomUseCaseProvider;
	public final Rb.a_2<MeetingViewModelFactory> meetingViewModelFactoryProvider;
	public final Rb.a_2<ConferenceConnector> conferenceConnectorProvider;

	/**
	 * Statements follow dependency order: each provider is passed on only after its own
	 * assignment. Moving a line above one it reads leaves that blank final unassigned at that
	 * point, and the compiler rejects it.
	 */
	public AppComponentImpl(Application application)
	{
		this.application = application;
		// These factories receive this before construction ends. Their constructors must only
		// store it, because every field assigned later is still null when they run.
		this.launchActivityFactory = new LaunchActivitySubcomponentFactory(this.self);
		this.onboardingFlowProvider = new OnboardingFlowProvider(this.self);
		this.activateDeviceFactoryProvider = new ActivateDeviceFactoryProvider(this.self);
		this.accountConnectFactoryProvider = new AccountConnectFactoryProvider(this.self);
		this.accountConnectDetailsFactory = new AccountConnectDetailsSubcomponentFactory(this.self);
		this.syncWorkerProvider = new SyncWorkerProvider(this.self);
		this.profileStoreProvider = new ProfileStoreProvider(this.self);
		this.tokenRefresherProvider = new TokenRefresherProvider(this.self);
		this.deviceRegistryProvider = new DeviceRegistryProvider(this.self);
		this.serviceBindingProvider2 = new ServiceBindingProvider2(this.self);
		this.viewModelBindingProvider2 = new ViewModelBindingProvider2(this.self);
		this.settingsMenuFactory = new SettingsMenuSubcomponentFactory(this.self);
		this.settingsActivityFactory = new SettingsActivitySubcomponentFactory(this.self);
		this.callSettingsFactory = new CallSettingsSubcomponentFactory(this.self);
		this.doNotDisturbFactory = new DoNotDisturbSubcomponentFactory(this.self);
		this.chatSettingsFactory = new ChatSettingsSubcomponentFactory(this.self);
		this.mediaDownloadSettingsFactory = new MediaDownloadSettingsSubcomponentFactory(this.self);
		this.contactSettingsFactory = new ContactSettingsSubcomponentFactory(this.self);
		this.callerIdSelectFactory = new CallerIdSelectSubcomponentFactory(this.self);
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
		this.twoFactorAuthFactoryProvider = new TwoFactorAuthFactoryProvider(this.self);
		this.contactsOverviewFactoryProvider = new ContactsOverviewFactoryProvider(this.self);
		this.contactView2FactoryProvider = new ContactView2FactoryProvider(this.self);
		this.contactViewFactoryProvider = new ContactViewFactoryProvider(this.self);
		this.recentsOverviewFactoryProvider = new RecentsOverviewFactoryProvider(this.self);
		this.recentsFactoryProvider = new RecentsFactoryProvider(this.self);
		this.parkingFactoryProvider = new ParkingFactoryProvider(this.self);
		this.shortCodesFactoryProvider = new ShortCodesFactoryProvider(this.self);
		this.keypadFactoryProvider = new KeypadFactoryProvider(this.self);
		this.chatOverviewFactoryProvider = new ChatOverviewFactoryProvider(this.self);
		this.chatHostFactoryProvider = new ChatHostFactoryProvider(this.self);
		this.chatViewFactoryProvider = new ChatViewFactoryProvider(this.self);
		this.chatOptionsFactoryProvider = new ChatOptionsFactoryProvider(this.self);
		this.chatInviteFactoryProvider = new ChatInviteFactoryProvider(this.self);
		this.entrySet = new EntrySet(this.self);
		this.valueCollection = new ValueCollection(this.self);
		this.mutableMap = new MutableMap(this.self);
		this.userWithLines = new UserWithLines(this.self);
		this.activityBindingProvider = new ActivityBindingProvider(this.self);
		this.contactBindingProvider = new ContactBindingProvider(this.self);
		this.serviceBindingProvider = new ServiceBindingProvider(this.self);
		this.viewModelBindingProvider = new ViewModelBindingProvider(this.self);
		this.fragmentBindingProvider = new FragmentBindingProvider(this.self);
		this.activityBindingProvider2 = new ActivityBindingProvider2(this.self);
		this.addContactFactoryProvider = new AddContactFactoryProvider(this.self);
		this.editContactFactory = new EditContactSubcomponentFactory(this.self);
		this.departmentsFactory = new DepartmentsSubcomponentFactory(this.self);
		this.appThemeFactory = new AppThemeSubcomponentFactory(this.self);
		this.auxCodeFactory = new AuxCodeSubcomponentFactory(this.self);
		this.voicemailOverviewFactory = new VoicemailOverviewSubcomponentFactory(this.self);
		this.voicemailFactory = new VoicemailSubcomponentFactory(this.self);
		this.createConferenceFactory = new CreateConferenceSubcomponentFactory(this.self);
		this.conferenceOverviewFactory = new ConferenceOverviewSubcomponentFactory(this.self);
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
		h6.f5_2.f(application, "instance cannot be null");
		this.applicationInstanceFactory = new wb.b_2<>(application);
		this.appPreferencesProvider = wb.a_2.a(new UserPreferencesProvider2(this.applicationInstanceFactory));
		// Both holders are shared instances that take no dependencies, so they can be built before
		// anything else.
		this.httpClientProvider = wb.a_2.a(OkHttpClientProvider.InstanceHolder.INSTANCE);
		this.gsonProvider = wb.a_2.a(GsonProvider.InstanceHolder.INSTANCE);
		// ApiService takes the Application, the HTTP client, AppPreferences and Gson, so those
		// providers must come first.
		this.apiServiceProvider = wb.a_2.a(new ApiServiceProvider(this.applicationInstanceFactory, this.httpClientProvider, this.appPreferencesProvider, this.gsonProvider));
		// DaoFactory picks its result by the trailing int. Judging by the fields they fill, 1
		// gives AppDatabase from the Application, and 4, 2 and 3 give UserDao, ContactDao and
		// MeetingDao from the database. 0 gives UserFlowProvider from UserRepository. Each int
		// must match its field.
		this.appDatabaseProvider = wb.a_2.a(new DaoFactory(this.applicationInstanceFactory, 1));
		// Every DAO below is drawn from appDatabaseProvider, so all of them go through the same
		// database provider.
		this.userDaoProvider = wb.a_2.a(new DaoFactory(this.appDatabaseProvider, 4));
		// TelveFenProvider takes the int first. 1 gives SyncRepository, 2 SettingsDataSource and
		// 3 ShortCodeDao, all from the database. 0 gives TelveFenRepository from ApiService
		// instead.
		this.syncRepositoryProvider = wb.a_2.a(new TelveFenProvider(1, this.appDatabaseProvider));
		// DepartmentDaoProvider also takes the int first. 3, 2 and 1 give SoundDao, GaldeRiaDao
		// and BatchSyncer from the database. 0 gives DepartmentRepository from
		// departmentDaoProvider.
		this.soundDaoProvider = wb.a_2.a(new DepartmentDaoProvider(3, this.appDatabaseProvider));
		// ModuleProvider takes the int last. 4, 5 and 3 give ChatMessageDao, TenantDao and
		// RecordDao. 2 gives the data store from the Application, 1 PreferencesRepository from
		// that store, and 0 CallApiHolder from ApiService.
		this.chatMessageDaoProvider = wb.a_2.a(new ModuleProvider(this.appDatabaseProvider, 4));
		this.galdeRiaDaoProvider = wb.a_2.a(new DepartmentDaoProvider(2, this.appDatabaseProvider));
		this.contactDaoProvider = wb.a_2.a(new DaoFactory(this.appDatabaseProvider, 2));
		this.settingsDataSourceProvider = wb.a_2.a(new TelveFenProvider(2, this.appDatabaseProvider));
		this.tenantDaoProvider = wb.a_2.a(new ModuleProvider(this.appDatabaseProvider, 5));
		// AppProvidersFactory takes the int first. 2, 1 and 0 give PhoneBookDao, DepartmentDao and
		// CallHistoryDao from the database. 4 gives MediaRepository from ShortCodesRepository, and
		// 3 gives NotificationHelper from Context.
		this.phoneBookDaoProvider = wb.a_2.a(new AppProvidersFactory(2, this.appDatabaseProvider));
		this.recordDaoProvider = wb.a_2.a(new ModuleProvider(this.appDatabaseProvider, 3));
		// PreferencesRepository is built on this data store, so this line must stay ahead of the
		// next.
		this.dataStoreProvider = wb.a_2.a(new ModuleProvider(this.applicationInstanceFactory, 2));
		this.preferencesRepositoryProvider = wb.a_2.a(new ModuleProvider(this.dataStoreProvider, 1));
		// This takes eight providers, all assigned above. User, chat, phone book, contacts and
		// activation providers all take it, so it cannot move later.
		this.globalSettingRepositoryProvider = wb.a_2.a(new GaldeRiaRepositoryFactory(this.apiServiceProvider, this.settingsDataSourceProvider, this.contactDaoProvider, this.tenantDaoProvider, this.galdeRiaDaoProvider, this.phoneBookDaoProvider, this.recordDaoProvider, this.preferencesRepositoryProvider));
		this.departmentDaoProvider = wb.a_2.a(new AppProvidersFactory(1, this.appDatabaseProvider));
		// UserRepository is the widest hub, since most later providers take it. It must stay ahead
		// of all of them.
		this.userRepositoryProvider = wb.a_2.a(new AppComponentFactory(this.applicationInstanceFactory, this.appPreferencesProvider, this.apiServiceProvider, this.userDaoProvider, this.syncRepositoryProvider, this.soundDaoProvider, this.chatMessageDaoProvider, this.galdeRiaDaoProvider, this.contactDaoProvider, this.globalSettingRepositoryProvider, this.departmentDaoProvider));
		// Context is the same Application object as applicationInstanceFactory, reached through a
		// second provider.
		this.contextProvider = wb.a_2.a(this.applicationInstanceFactory);
		this.batchSyncerProvider = wb.a_2.a(new DepartmentDaoProvider(1, this.appDatabaseProvider));
		this.chatRepositoryProvider = wb.a_2.a(new ChatRepositoryFactory(this.contextProvider, this.appPreferencesProvider, this.preferencesRepositoryProvider, this.apiServiceProvider, this.recordDaoProvider, this.batchSyncerProvider, this.globalSettingRepositoryProvider));
		// With trailing 1, CallRepositoryFactory gives PhoneBookRepository. With 0, further down,
		// it gives CallRepository from call history and preferences.
		this.phoneBookRepositoryProvider = wb.a_2.a(new CallRepositoryFactory(this.applicationInstanceFactory, this.phoneBookDaoProvider, this.apiServiceProvider, this.globalSettingRepositoryProvider, 1));
		// ActivationRepositoryFactory selects by the trailing int, and each argument slot's
		// meaning changes with it. 3 gives AppWorkerFactory, 0 ActivationRepository, 1
		// PresenceWebsocketService and 2 MeetingViewModelFactory. Keep each call's argument order
		// exactly as written.
		this.appWorkerFactoryProvider = wb.a_2.a(new ActivationRepositoryFactory(this.userRepositoryProvider, this.chatRepositoryProvider, this.phoneBookRepositoryProvider, this.preferencesRepositoryProvider, this.globalSettingRepositoryProvider, this.appPreferencesProvider, this.apiServiceProvider, 3));
		this.contactsRepositoryProvider = wb.a_2.a(new ContactRepositoryFactory(this.applicationInstanceFactory, this.contactDaoProvider, this.galdeRiaDaoProvider, this.tenantDaoProvider, this.apiServiceProvider, this.globalSettingRepositoryProvider, this.batchSyncerProvider));
		this.activationRepositoryProvider = wb.a_2.a(new ActivationRepositoryFactory(this.applicationInstanceFactory, this.appPreferencesProvider, this.apiServiceProvider, this.userDaoProvider, this.globalSettingRepositoryProvider, this.userRepositoryProvider, this.contactsRepositoryProvider, 0));
		// With 1, SwitchingProvider gives ActivationViewModelFactory. With 0 it gives
		// lifecycleProvider2.
		this.activationViewModelFactoryProvider = wb.a_2.a(new SwitchingProvider(this.applicationInstanceFactory, this.activationRepositoryProvider, 1));
		this.userFlowProvider = wb.a_2.a(new DaoFactory(this.userRepositoryProvider, 0));
		this.callHistoryDaoProvider = wb.a_2.a(new AppProvidersFactory(0, this.appDatabaseProvider));
		this.callRepositoryProvider = wb.a_2.a(new CallRepositoryFactory(this.applicationInstanceFactory, this.callHistoryDaoProvider, this.apiServiceProvider, this.preferencesRepositoryProvider, 0));
		this.telveFenRepositoryProvider = wb.a_2.a(new TelveFenProvider(0, this.apiServiceProvider));
		this.keypadViewModelFactoryProvider = wb.a_2.a(new KeypadViewModelProvider(this.applicationInstanceFactory, this.userFlowProvider, this.callRepositoryProvider, this.preferencesRepositoryProvider, this.telveFenRepositoryProvider, this.userRepositoryProvider));
		this.shortCodeDaoProvider = wb.a_2.a(new TelveFenProvider(3, this.appDatabaseProvider));
		this.shortCodesRepositoryProvider = wb.a_2.a(new ShortCodesFactory(this.shortCodeDaoProvider, this.apiServiceProvider, this.userRepositoryProvider));
		// With 1, IdFlowFactory gives this Lifecycle from UserRepository. With 0, further down, it
		// gives ContactsFlowSupplier from contacts.
		this.lifecycleProvider = wb.a_2.a(new IdFlowFactory(this.applicationInstanceFactory, this.userRepositoryProvider, 1));
		// The presence chain uses ChatSocketProvider with lifecycleProvider, and the chat chain
		// uses ChatServiceProvider with lifecycleProvider2. Swapping them crosses the two sockets'
		// sources.
		this.messageFlowSourceProvider = wb.a_2.a(new ChatSocketProvider(this.applicationInstanceFactory, this.httpClientProvider, this.lifecycleProvider, this.gsonProvider));
		// Unlike the other calls to this factory, this one puts MessageFlowSource first, ahead of
		// the Application.
		this.presenceWebsocketServiceProvider = wb.a_2.a(new ActivationRepositoryFactory(this.messageFlowSourceProvider, this.applicationInstanceFactory, this.userRepositoryProvider, this.preferencesRepositoryProvider, this.appPreferencesProvider, this.gsonProvider, this.contactsRepositoryProvider, 1));
		this.departmentRepositoryProvider = wb.a_2.a(new DepartmentDaoProvider(0, this.departmentDaoProvider));
		// The contacts view-model factory reads twelve providers, including presence and
		// departments, so all twelve must be assigned above.
		this.contactsViewModelFactoryProvider = wb.a_2.a(new ContactsViewModelProvider(this.applicationInstanceFactory, this.appPreferencesProvider, this.preferencesRepositoryProvider, this.userRepositoryProvider, this.contactsRepositoryProvider, this.phoneBookRepositoryProvider, this.chatRepositoryProvider, this.shortCodesRepositoryProvider, this.callRepositoryProvider, this.presenceWebsocketServiceProvider, this.globalSettingRepositoryProvider, this.departmentRepositoryProvider));
		this.lifecycleProvider2 = wb.a_2.a(new SwitchingProvider(this.applicationInstanceFactory, this.userRepositoryProvider, 0));
		this.messageFlowSourceProvider2 = wb.a_2.a(new ChatServiceProvider(this.applicationInstanceFactory, this.httpClientProvider, this.lifecycleProvider2, this.gsonProvider));
		this.chatWebsocketServiceProvider = wb.a_2.a(new ChatWebsocketServiceFactory(this.applicationInstanceFactory, this.messageFlowSourceProvider2, this.chatRepositoryProvider, this.userRepositoryProvider, this.contactsRepositoryProvider, this.preferencesRepositoryProvider, this.appPreferencesProvider, this.gsonProvider));
		// This needs chatWebsocketServiceProvider, so it must follow the chat socket.
		this.chatsViewModelFactoryProvider = wb.a_2.a(new AppDependencyProvider(this.applicationInstanceFactory, this.preferencesRepositoryProvider, this.chatRepositoryProvider, this.chatWebsocketServiceProvider, this.contactsRepositoryProvider, this.departmentRepositoryProvider, this.userRepositoryProvider, this.appPreferencesProvider, this.gsonProvider));
		this.callsViewModelFactoryProvider = wb.a_2.a(new AppViewModelFactory(this.applicationInstanceFactory, this.callRepositoryProvider, this.contactsRepositoryProvider, this.presenceWebsocketServiceProvider, this.telveFenRepositoryProvider, this.userRepositoryProvider));
		this.settingsViewModelFactoryProvider = wb.a_2.a(new SettingsViewModelProvider(this.applicationInstanceFactory, this.userRepositoryProvider, this.preferencesRepositoryProvider, this.contactsRepositoryProvider, this.phoneBookRepositoryProvider, this.userFlowProvider, this.appPreferencesProvider, this.gsonProvider, this.globalSettingRepositoryProvider));
		this.callApiHolderProvider = wb.a_2.a(new ModuleProvider(this.apiServiceProvider, 0));
		this.recentsViewModelFactoryProvider = wb.a_2.a(new RecentsViewModelProvider(this.userRepositoryProvider, this.callApiHolderProvider, this.callRepositoryProvider, this.presenceWebsocketServiceProvider, this.phoneBookRepositoryProvider));
		this.mediaRepositoryProvider = wb.a_2.a(new AppProvidersFactory(4, this.shortCodesRepositoryProvider));
		this.meetingDaoProvider = wb.a_2.a(new DaoFactory(this.appDatabaseProvider, 3));
		// RoomsRepository reads meetingDaoProvider, which is assigned just above.
		this.roomsRepositoryProvider = wb.a_2.a(new RoomsRepositoryFactory(this.userFlowProvider, this.apiServiceProvider, this.meetingDaoProvider));
		this.notificationHelperProvider = wb.a_2.a(new AppProvidersFactory(3, this.contextProvider));
		// The meeting connection reads activationRepositoryProvider, so activation wiring must
		// stay earlier.
		this.meetingConnectionRepositoryProvider = wb.a_2.a(new MeetingConnectionProvider(this.contextProvider, this.notificationHelperProvider, this.apiServiceProvider, (Rb.a_2) this.activationRepositoryProvider, this.httpClientProvider, this.gsonProvider));
		this.roomFlowFactory = new RoomFlowFactory(this.userFlowProvider, this.roomsRepositoryProvider);
		this.roomUseCaseProvider = wb.a_2.a(this.roomFlowFactory);
		this.idFlowFactory = new IdFlowFactory(this.userFlowProvider, this.contactsRepositoryProvider, 0);
		this.contactsFlowSupplierProvider = wb.a_2.a(this.idFlowFactory);
		this.anonymousRoomFlowFactory = new AnonymousRoomFlowFactory(this.userFlowProvider, this.meetingConnectionRepositoryProvider);
		this.anonymousRoomUseCaseProvider = wb.a_2.a(this.anonymousRoomFlowFactory);
		// This combines both room use cases and the contacts flow, so those three wrapped
		// providers must be assigned first.
		this.meetingViewModelFactoryProvider = wb.a_2.a(new ActivationRepositoryFactory(this.applicationInstanceFactory, this.roomsRepositoryProvider, this.meetingConnectionRepositoryProvider, this.roomUseCaseProvider, this.userFlowProvider, this.contactsFlowSupplierProvider, this.anonymousRoomUseCaseProvider, 2));
		// Nothing in this constructor reads the conference connector, so it can stay last.
		this.conferenceConnectorProvider = wb.a_2.a(new ConferenceConnectorFactory(this.userRepositoryProvider, this.callRepositoryProvider, this.contextProvider, this.httpClientProvider, this.gsonProvider));
	}

	// Maps every injectable class to the provider of its injector factory; no string keys are used.
	public final DispatchingAndroidInjector<Object> injector()
	{
		// 77 is the number of builder.b calls below, so add or remove entries and the count
		// together. Each call builds a fresh map and injector, and the members injectors call this
		// for every injected instance.
		I2.h_2.f(77, "expectedSize");
		final d7.u_2.a_2 builder = new d7.u_2.a_2<>(77);
		// Keys are the concrete classes being injected. DispatchingAndroidInjector throws for any
		// class without an entry here.
		builder.b(LaunchActivity.class, this.launchActivityFactory);
		builder.b(OnboardingActivity.class, this.onboardingFlowProvider);
		builder.b(ActivateDeviceFragment.class, this.activateDeviceFactoryProvider);
		builder.b(AccountConnectFragment.class, this.accountConnectFactoryProvider);
		builder.b(AccountConnectDetailsFragment.class, this.accountConnectDetailsFactory);
		builder.b(AccountPendingActivationFragment.class, this.syncWorkerProvider);
		builder.b(AccountLoginFragment.class, this.profileStoreProvider);
		builder.b(MainActivity.class, this.tokenRefresherProvider);
		builder.b(CallsActivity.class, this.deviceRegistryProvider);
		builder.b(NewCallFragment.class, this.serviceBindingProvider2);
		builder.b(MoreFragment.class, this.viewModelBindingProvider2);
		builder.b(SettingsMenuFragment.class, this.settingsMenuFactory);
		builder.b(SettingsActivity.class, this.settingsActivityFactory);
		builder.b(CallSettingsFragment.class, this.callSettingsFactory);
		builder.b(DoNotDisturbFragment.class, this.doNotDisturbFactory);
		builder.b(ChatSettingsFragment.class, this.chatSettingsFactory);
		builder.b(MediaDownloadSettingsFragment.class, this.mediaDownloadSettingsFactory);
		builder.b(ContactSettingsFragment.class, this.contactSettingsFactory);
		builder.b(CallerIdSelectFragment.class, this.callerIdSelectFactory);
		builder.b(PhoneBooksSelectFragment.class, this.conversationRepositoryProvider);
		builder.b(GalreNixOverviewFragment.class, this.contactRepositoryProvider);
		builder.b(ConnectDesktopFragment.class, this.contactCacheProvider);
		builder.b(GalreNixDetailsFragment.class, this.callManagerProvider);
		builder.b(SoundSelectFragment.class, this.notificationRouterProvider);
		builder.b(ForwardSelectFragment.class, this.mediaUploaderProvider);
		builder.b(MailboxSelectFragment.class, this.conferenceSessionProvider);
		builder.b(DeviceResetFragment.class, this.rosterProvider);
		builder.b(LinkDeviceFragment.class, this.chatNotifierProvider);
		builder.b(LinkedDevicesFragment.class, this.readReceiptProvider);
		builder.b(AccountFragment.class, this.contactSyncProvider);
		builder.b(AccountsViewFragment.class, this.departmentDirectoryProvider);
		builder.b(PendingInvitesFragment.class, this.resetCoordinatorProvider);
		builder.b(SecondaryConnectCodeFragment.class, this.activityProvider);
		builder.b(SecondaryLoginFragment.class, this.secondaryLoginFactoryProvider);
		builder.b(TwoFactorAuthFragment.class, this.twoFactorAuthFactoryProvider);
		builder.b(ContactsOverviewFragment.class, this.contactsOverviewFactoryProvider);
		builder.b(ContactViewFragment2.class, this.contactView2FactoryProvider);
		builder.b(ContactViewFragment.class, this.contactViewFactoryProvider);
		builder.b(RecentsOverviewFragment.class, this.recentsOverviewFactoryProvider);
		builder.b(RecentsFragment.class, this.recentsFactoryProvider);
		builder.b(ParkingFragment.class, this.parkingFactoryProvider);
		builder.b(ShortCodesFragment.class, this.shortCodesFactoryProvider);
		builder.b(KeypadFragment.class, this.keypadFactoryProvider);
		builder.b(ChatOverviewFragment.class, this.chatOverviewFactoryProvider);
		builder.b(ChatHostFragment.class, this.chatHostFactoryProvider);
		builder.b(ChatViewFragment.class, this.chatViewFactoryProvider);
		builder.b(ChatOptionsFragment.class, this.chatOptionsFactoryProvider);
		builder.b(ChatInviteFragment.class, this.chatInviteFactoryProvider);
		builder.b(NewChatFragment.class, this.entrySet);
		builder.b(NewChatSelectFragment.class, this.valueCollection);
		builder.b(NewChatGroupMembersFragment.class, this.mutableMap);
		builder.b(NewChatGroupDetailsFragment.class, this.userWithLines);
		builder.b(MeetManagementActivity.class, this.activityBindingProvider);
		builder.b(MeetOverviewFragment.class, this.contactBindingProvider);
		builder.b(CreateMeetingFragment.class, this.serviceBindingProvider);
		builder.b(MeetingDetailsFragment.class, this.viewModelBindingProvider);
		builder.b(EditMeetingFragment.class, this.fragmentBindingProvider);
		builder.b(MeetingRoomActivity.class, this.activityBindingProvider2);
		builder.b(AddContactFragment.class, this.addContactFactoryProvider);
		builder.b(EditContactFragment.class, this.editContactFactory);
		builder.b(DepartmentsFragment.class, this.departmentsFactory);
		builder.b(AppThemeFragment.class, this.appThemeFactory);
		builder.b(AuxCodeFragment.class, this.auxCodeFactory);
		builder.b(VoicemailOverviewFragment.class, this.voicemailOverviewFactory);
		builder.b(VoicemailFragment.class, this.voicemailFactory);
		builder.b(CreateConferenceFragment.class, this.createConferenceFactory);
		builder.b(ConferenceOverviewFragment.class, this.conferenceOverviewFactory);
		builder.b(NotificationsFragment.class, this.messageStoreProvider);
		builder.b(HuntGroupsFragment.class, this.chatRepoProvider);
		builder.b(TenantFragment.class, this.userSessionProvider);
		builder.b(RingtonesFragment.class, this.draftStoreProvider);
		// Services and the broadcast receiver share this table with the activities and fragments.
		builder.b(AppVerifyService.class, this.presenceTrackerProvider);
		builder.b(CallService.class, this.attachmentCacheProvider);
		builder.b(YayFirebaseMessagingService.class, this.callHistoryProvider);
		builder.b(TwoFactorService.class, this.settingsStoreProvider);
		builder.b(OutgoingCallHandler.class, this.threadIndexProvider);
		builder.b(PhoneStateBroadcastReceiver.class, this.meetingSchedulerProvider);
		final d7.P_2 classKeyedFactories = builder.a();
		final d7.P_2 stringKeyedFactories = d7.P_2.r;
		return new DispatchingAndroidInjector<>(classKeyedFactories, stringKeyedFactories);
	}
}
