/*
 * Runs one deferred step chosen by an integer type code, with two untyped objects whose roles
 * depend on that code. run() switches on the type, casts target and argument to the types that
 * branch expects, and performs the step. The branches cover messenger IPC connection setup and
 * request timeout, delivering a finished future's value, the full measurement startup sequence,
 * consent and conditional-property handling, session id lookup, remote service connection, queued
 * event work, a completion callback, and resuming a suspended call. No cast is checked until
 * run(), so a caller that pairs a type code with the wrong objects gets a ClassCastException on
 * the thread that runs the task. Several branches assert they are on the worker thread, so those
 * tasks must be posted to the measurement task executor.
 */
package app.measurement.dispatch;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import callbacks.ContextColors;

import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.internal.measurement.G5_2;
import com.google.android.gms.internal.measurement.J5_2;
import com.google.android.gms.internal.measurement.S5_2;
import com.google.android.gms.internal.measurement.V5_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.y4_2;
import com.google.android.gms.internal.measurement.z5_2;

import app.async.CallDispatcher;
import app.async.SuspendedCall;

import app.common.EmptyValue;

import app.data.BundleUploadTask;
import app.data.ErrorHandler;
import app.data.MessageFormats;
import app.data.PendingResult;
import app.data.ResultFuture;

import app.holders.ValueHolder;

import app.platform.AppEnvironment;

import app.session.SessionHelper;

import app.tasks.CompletionListener;
import app.tasks.CompletionListenerHolder;
import app.tasks.TaskResult;

import app.text.ValueParameterSerializer;

import app.time.DefaultClock;

import app.util.Preconditions;

import l6.AppMeasurementImpl;
import l6.AppMetadata;
import l6.AppMetadataStore;
import l6.ConditionalEvent;
import l6.ConditionalProperty;
import l6.ConsentDefaults;
import l6.ConsentManager;
import l6.ConsentRecord;
import l6.ConsentRunnable;
import l6.ConsentSettings;
import l6.ConsentStatus;
import l6.DeferredTaskManager;
import l6.EventParcel;
import l6.EventQueue;
import l6.FeatureFlagSync;
import l6.FirstOpenStore;
import l6.FlagKey;
import l6.IMeasurementService;
import l6.LogWriter;
import app.measurement.internal.MeasurementConfig;
import l6.MeasurementFlags;
import l6.MeasurementLogger;
import l6.MeasurementService;
import app.measurement.internal.Params;
import l6.PrefChangeListener;
import l6.PreferenceStore;
import l6.ServiceConnector;
import l6.ServiceHelper;
import app.measurement.internal.StringPreference;
import l6.TaskExecutor;
import l6.TcfListener;
import l6.TriggerReceiver;
import l6.UploadBatcher;
import app.measurement.internal.UploadScheduler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Any type value outside 0 to 12 falls through to the default branch, which treats the argument as
 * a SuspendedCall and resumes it.
 */
public final class DispatchTask implements Runnable {
	/**
	 * Selects the branch taken by run() and toString(). It is final, so one instance always
	 * performs the same step.
	 */
	public final int type;
	/**
	 * Its role depends on type. For example, it is the EventQueue for type 11, the Params for type
	 * 3 and the IBinder's owner for type 0.
	 */
	public final Object target;
	/**
	 * Its role depends on type. For example, it is the Runnable to enqueue for type 11 and the
	 * AppMeasurementImpl for type 3.
	 */
	public final Object argument;

	/**
	 * Fixes the type at 11. When run, this task adds argument to target's pending task list and
	 * then processes that list.
	 */
	public DispatchTask(EventQueue target, Runnable argument) {
		this.type = 11;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Takes the argument first and the target second. The two generic constructors store the same
	 * fields, and their parameter lists differ in where the int sits, so overload resolution is
	 * never ambiguous.
	 */
	public DispatchTask(Object argument, Object target, int type) {
		this.type = type;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Same as the constructor above, but with the target first and the int type in the middle.
	 */
	public DispatchTask(Object target, int type, Object argument) {
		this.type = type;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final String toString() {
		// Only type 2 gets a custom description. Every other type uses Object.toString().
		switch (this.type) {
		    case 2:
			    // The serializer is labelled with the simple class name, and the PendingResult is
			    // appended to it as one more value holder.
			    ValueParameterSerializer serializer = new ValueParameterSerializer(DispatchTask.class.getSimpleName());
			    PendingResult pendingResult = (PendingResult) this.argument;
			    ValueHolder holder = new ValueHolder(0);
			    ((ValueHolder) serializer.tail).next = holder;
			    serializer.tail = holder;
			    holder.value = pendingResult;
			    return serializer.toString();
		    default:
			    return super.toString();
		}
	}

	@Override
	public final void run() {
		// Each case casts target and argument to the types it expects, so the constructor call
		// must have supplied matching objects.
		switch (this.type) {
			// Installs a messenger for a freshly bound service connection, or fails the factory
			// when the binder is null or wrapping it throws RemoteException.
			case 0: {
				ViewModelFactory viewModelFactory = (ViewModelFactory) this.target;
				IBinder iBinder = (IBinder) this.argument;
				// Holding the factory's monitor makes the messenger assignment and the state
				// change a single step with respect to other code that synchronizes on the
				// factory.
				synchronized (viewModelFactory) {
					if (iBinder != null) {
						try {
							viewModelFactory.messenger = new DeviceOpenedTask(iBinder);
						} catch (RemoteException e1) {
							// fail(0, message) receives the RemoteException text, and the method
							// returns before state is touched.
							viewModelFactory.fail(0, e1.getMessage());
							return;
						}
						// The state becomes 2 only on this success path, after the messenger
						// exists. The follow-up EmojiReactionSender is then handed to the client's
						// executor rather than run under this lock.
						viewModelFactory.state = 2;
						viewModelFactory.client.executor.execute(new EmojiReactionSender(0, viewModelFactory));
						return;
					}
					// A null binder is treated as a failed connection instead of throwing.
					viewModelFactory.fail(0, "Null service connection");
					return;
				}
			}

			// Request timeout: the request id is read from the CameraDeviceImplApi24 passed as
			// argument and looked up in the factory's pendingRequests.
			case 1: {
				ViewModelFactory viewModelFactory = (ViewModelFactory) this.target;
				int requestId = ((CameraDeviceImplApi24) this.argument).requestId;
				synchronized (viewModelFactory) {
					CameraDeviceImplApi24 request = (CameraDeviceImplApi24) viewModelFactory.pendingRequests.get(requestId);
					// If the entry is gone, the timeout does nothing. Only a request still pending
					// is failed.
					if (request != null) {
						Log.w("MessengerIpcClient", "Timing out request: " + requestId);
						// The entry is removed before it is failed, so the map never holds a
						// request whose failure was already reported. checkIdle then lets the
						// factory react to the possibly empty map.
						viewModelFactory.pendingRequests.remove(requestId);
						request.fail(new zzt("Timed out waiting for response", null));
						viewModelFactory.checkIdle();
						return;
					}
					return;
				}
			}

			// Delivers the value of a completed ResultFuture to the ErrorHandler held in argument,
			// routing any failure to onError.
			case 2: {
				ResultFuture resultFuture = (ResultFuture) (Future) this.target;
				// A failure already recorded on the future is reported before any attempt to read
				// its value.
				Throwable failure = resultFuture.getFailure();
				if (failure != null) {
					((ErrorHandler) (PendingResult) this.argument).onError(failure);
					throw null;
				}
				Object result;
				try {
					Future future = (Future) this.target;
					// Calling get() on an unfinished future would block this thread. This check
					// turns that case into an IllegalStateException whose message includes the
					// future.
					if (!future.isDone()) {
						throw new IllegalStateException(MessageFormats.format(
								"Future was expected to be done: %s", future));
					}
					// Waits for the value, restoring the interrupt flag afterwards
					boolean interrupted = false;
					// get() is retried after every InterruptedException instead of aborting. The
					// interrupt is remembered and re-asserted once get() returns or throws, so the
					// thread's interrupt status is not lost.
					while (true) {
						try {
							result = future.get();
						} catch (InterruptedException e3) {
							interrupted = true;
							continue;
						} catch (Throwable th) {
							if (interrupted) {
								Thread.currentThread().interrupt();
							}
							throw th;
						}
						if (interrupted) {
							Thread.currentThread().interrupt();
						}
						break;
					}
				} catch (ExecutionException e4) {
					((ErrorHandler) (PendingResult) this.argument).onError(
							e4.getCause());
					throw null;
				} catch (RuntimeException | Error e5) {
					((ErrorHandler) (PendingResult) this.argument).onError(e5);
					throw null;
				}
				ErrorHandler errorHandler = (ErrorHandler) (PendingResult) this.argument;
				errorHandler.getClass();
				// The result is unboxed as a Float. For example, 1.0 or 1.5 take the first branch
				// and 0.4 takes the second; a non-Float result throws ClassCastException here.
				if ((Float) result >= 1.0F) {
					errorHandler.getClass();
					throw null;
				}
				errorHandler.getClass();
				throw null;
			}

			// Full measurement startup. It first builds and registers the components, then applies
			// consent defaults, and then wires the app id, uploads and triggers. It must run on
			// the worker thread.
			case 3: {
				final AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) this.argument;
				final Params params = (Params) this.target;
				final TaskExecutor taskExecutor = appMeasurementImpl.taskExecutor;
				// Both checks run before any component is created, so startup from the wrong
				// thread fails before it changes any state.
				AppMeasurementImpl.checkReady(taskExecutor);
				taskExecutor.checkOnWorkerThread();
				// The feature flag sync is started and stored before the other components are
				// built.
				final FeatureFlagSync featureFlagSync = new FeatureFlagSync(appMeasurementImpl);
				featureFlagSync.start();
				appMeasurementImpl.featureFlagSync = featureFlagSync;
				final long longValue = params.launchTime;
				final AppMetadataStore appMetadataStore = new AppMetadataStore(appMeasurementImpl);
				// The new metadata store starts with resetTime 0 and no current id, and takes the
				// launch time from the params. It is registered before being published on
				// appMeasurementImpl.
				appMetadataStore.resetTime = 0L;
				appMetadataStore.currentId = null;
				appMetadataStore.launchTime = longValue;
				appMetadataStore.register();
				appMeasurementImpl.appMetadataStore = appMetadataStore;
				final DeferredTaskManager deferredTasks = new DeferredTaskManager(appMeasurementImpl);
				deferredTasks.register();
				appMeasurementImpl.deferredTaskManager = deferredTasks;
				final MeasurementService measurementService = new MeasurementService(appMeasurementImpl);
				measurementService.register();
				appMeasurementImpl.measurementService = measurementService;
				final ServiceHelper serviceHelper = appMeasurementImpl.serviceHelper;
				// Each of serviceHelper, preferenceStore and appMetadataStore follows the same
				// protocol: reject a second initialization, initialize, increment the host's
				// initializedComponents, and then mark it initialized. Running this case twice on
				// one instance throws at the serviceHelper check.
				if (serviceHelper.initialized) {
					throw new IllegalStateException("Can't initialize twice");
				}
				serviceHelper.initialize();
				((AppMeasurementImpl) serviceHelper.host).initializedComponents.incrementAndGet();
				serviceHelper.initialized = true;
				final PreferenceStore preferenceStore = appMeasurementImpl.preferenceStore;
				if (preferenceStore.initialized) {
					throw new IllegalStateException("Can't initialize twice");
				}
				preferenceStore.initialize();
				((AppMeasurementImpl) preferenceStore.host).initializedComponents.incrementAndGet();
				preferenceStore.initialized = true;
				final AppMetadataStore metadataStore = appMeasurementImpl.appMetadataStore;
				if (metadataStore.initialized) {
					throw new IllegalStateException("Can't initialize twice");
				}

				metadataStore.initialize();
				((AppMeasurementImpl) metadataStore.host).initializedComponents.incrementAndGet();
				metadataStore.initialized = true;
				final MeasurementLogger logger = appMeasurementImpl.logger;
				AppMeasurementImpl.checkReady(logger);

				final Long value = 92000L;
				final LogWriter logWriter = logger.info;
				// The logged version is this fixed constant, not a value read from the app.
				logWriter.logValue(value, "App measurement initialized, version");
				AppMeasurementImpl.checkReady(logger);

				logWriter.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
				final String appId = appMetadataStore.getAppId();
				// The debug-mode hint is printed only when no external app id is set. Which hint
				// is printed depends on whether isDebugApp accepts this appId with the configured
				// debugApp.
				if (TextUtils.isEmpty(appMeasurementImpl.externalAppId)) {
					if (serviceHelper.isDebugApp(appId, appMeasurementImpl.config.debugApp)) {
						AppMeasurementImpl.checkReady(logger);
						logWriter.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
					} else {
						AppMeasurementImpl.checkReady(logger);
						logWriter.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appId);
					}
				}
				AppMeasurementImpl.checkReady(logger);
				logger.debug.log("Debug-level message logging enabled");
				final int expectedComponents = appMeasurementImpl.expectedComponents;
				final AtomicInteger initializedComponents = appMeasurementImpl.initializedComponents;
				// A mismatch is only logged, with both counts, and startup continues. For example,
				// 5 expected and 4 initialized logs 5 and 4.
				if (expectedComponents != initializedComponents.get()) {
					AppMeasurementImpl.checkReady(logger);
					final Integer expected = appMeasurementImpl.expectedComponents;
					final Integer actual = initializedComponents.get();
					logger.error.logValues(expected, actual, "Not all components initialized");
				}
				// started is set here, before the consent, upload and trigger setup below runs.
				appMeasurementImpl.started = true;
				// These re-read the same argument and target objects as the first half. The
				// worker-thread check is repeated before the second half starts.
				final AppMeasurementImpl appMeasurementImpl4 = (AppMeasurementImpl) this.argument;
				final n0_2 initializationParams = ((Params) this.target).initializationParams;
				final TaskExecutor executor = appMeasurementImpl4.taskExecutor;
				AppMeasurementImpl.checkReady(executor);
				executor.checkOnWorkerThread();
				z5_2.a();
				final ServiceHelper helper = appMeasurementImpl4.serviceHelper;
				final MeasurementConfig config = appMeasurementImpl4.config;
				// The trigger receiver is registered only when the TRIGGERS_ENABLED flag is on and
				// getTriggerSupport() returns exactly 1.
				if (config.getFlag(null, MeasurementFlags.TRIGGERS_ENABLED)) {
					AppMeasurementImpl.checkComponent(helper);
					helper.checkOnWorkerThread();
					if (helper.getTriggerSupport() == 1L) {
						helper.checkOnWorkerThread();
						final IntentFilter intentFilter = new IntentFilter();
						intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
						final AppMeasurementImpl receiverHost = (AppMeasurementImpl) helper.host;
						final TriggerReceiver triggerReceiver = new TriggerReceiver(receiverHost);
						final Context context = helper.getContext();
						final Object lock = ContextColors.lock;
						final int sdkInt = Build.VERSION.SDK_INT;
						// On API 26 and later, registration goes through the compat helpers, which
						// pass the flags argument. Older releases use the four-argument
						// registerReceiver.
						if (sdkInt >= 33) {
							ContextColors.Api33Impl.registerReceiver(context, triggerReceiver, intentFilter, null, null, 2);
						} else if (sdkInt >= 26) {
							ContextColors.Api26Impl.registerReceiver(context, triggerReceiver, intentFilter, null, null, 2);
						} else {
							context.registerReceiver(triggerReceiver, intentFilter, null, null);
						}
						helper.getLogger().debug.log("Registered app receiver");
					}
				}
				final PreferenceStore store = appMeasurementImpl4.preferenceStore;
				AppMeasurementImpl.checkComponent(store);
				// Holds the persisted consent. It is replaced by a chosen default below, and
				// whichever ends up here is applied by applyConsent.
				ConsentSettings storedConsent = store.getConsentSettings();
				y4_2.a();
				final ConsentSettings.ConsentType analytics = ConsentSettings.ConsentType.ANALYTICS_STORAGE;
				final ConsentStatus unset = ConsentStatus.UNINITIALIZED;
				final long startTime = appMeasurementImpl4.startTimeMillis;
				final ConsentManager consentManager = appMeasurementImpl4.consentManager;
				final int source = storedConsent.source;
				final FlagKey<Boolean> flagKey = MeasurementFlags.CONSENT_STATUS_DEFAULTS;
				ConsentSettings defaultConsent;
				// With CONSENT_STATUS_DEFAULTS on, manifest defaults are read as ConsentStatus,
				// and UNINITIALIZED means unset. Otherwise they are read as a nullable Boolean.
				// Both branches then choose among the same three fallbacks.
				if (config.getFlag(null, flagKey)) {
					final ConsentStatus adStorage = config.getConsentStatus("google_analytics_default_allow_ad_storage");
					final ConsentStatus analyticsStorage = config.getConsentStatus("google_analytics_default_allow_analytics_storage");
					// Manifest defaults win when either storage default is set and canApplyConsent
					// accepts source -10. For example, only ad storage set still builds a map,
					// with analytics storage left UNINITIALIZED.
					if ((adStorage != unset || analyticsStorage != unset) && store.canApplyConsent(-10)) {
						final EnumMap<ConsentSettings.ConsentType, ConsentStatus> enumMap = new EnumMap<>(ConsentSettings.ConsentType.class);
						enumMap.put(ConsentSettings.ConsentType.AD_STORAGE, adStorage);
						enumMap.put(analytics, analyticsStorage);
						defaultConsent = new ConsentSettings(enumMap, -10);
					} else if (!TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId())
							&& (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40)) {
						AppMeasurementImpl.checkStarted(consentManager);
						consentManager.setConsent(new ConsentSettings(null, null, -10), startTime, false);
						defaultConsent = null;
					} else {
						Bundle consentBundle;
						// The assignment sits inside the condition. defaultConsent keeps the
						// bundle-derived settings only when there is no GMP app id, the params and
						// their bundle exist, source 30 may apply, and the parsed settings are
						// specified. Any failed test nulls it.
						if (!TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId()) || initializationParams == null
								|| (consentBundle = initializationParams.r) == null || !store.canApplyConsent(30)
								|| !(defaultConsent = ConsentSettings.fromBundle(30, consentBundle)).isSpecified()) {
							defaultConsent = null;
						}
					}
				} else {
					// This is the same three-way choice as the branch above, using Boolean
					// manifest flags, where null means unset.
					final Boolean adStorage = config.getManifestFlag("google_analytics_default_allow_ad_storage");
					final Boolean analyticsStorage = config.getManifestFlag("google_analytics_default_allow_analytics_storage");
					if ((adStorage != null || analyticsStorage != null) && store.canApplyConsent(-10)) {
						defaultConsent = new ConsentSettings(adStorage, analyticsStorage, -10);
					} else if (!TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId())
							&& (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40)) {
						AppMeasurementImpl.checkStarted(consentManager);
						consentManager.setConsent(new ConsentSettings(null, null, -10), startTime, false);
						defaultConsent = null;
					} else {
						Bundle consentBundle;
						if (!TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId()) || initializationParams == null
								|| (consentBundle = initializationParams.r) == null || !store.canApplyConsent(30)
								|| !(defaultConsent = ConsentSettings.fromBundle(30, consentBundle)).isSpecified()) {
							defaultConsent = null;
						}
					}
				}
				// Only a chosen default is persisted, with notification controlled by
				// NOTIFY_CONSENT_CHANGE. It also replaces storedConsent, so applyConsent sees the
				// new value.
				if (defaultConsent != null) {
					AppMeasurementImpl.checkStarted(consentManager);
					consentManager.setConsent(defaultConsent, startTime, config.getFlag(null, MeasurementFlags.NOTIFY_CONSENT_CHANGE));
					storedConsent = defaultConsent;
				}
				AppMeasurementImpl.checkStarted(consentManager);
				consentManager.applyConsent(storedConsent);
				store.checkOnWorkerThread();
				// The source of the stored DMA settings decides which defaults may override them.
				// A missing preference is passed to parse as null.
				final int dmaSource = ConsentDefaults.parse(store.getPreferences().getString("dma_consent_settings", null)).source;
				y4_2.a();
				// Each break out of this block means a manifest ad_user_data default was applied,
				// which skips the GMP-id reset and the bundle fallbacks.
				dmaDefaults: {
					if (config.getFlag(null, flagKey)) {
						final ConsentStatus adUserData = config.getConsentStatus("google_analytics_default_allow_ad_user_data");
						// canOverride(-10, dmaSource) decides whether a manifest default at source
						// -10 may replace the stored DMA settings.
						if (adUserData != unset && ConsentSettings.canOverride(-10, dmaSource)) {
							AppMeasurementImpl.checkStarted(consentManager);
							final EnumMap<ConsentSettings.ConsentType, ConsentStatus> userDataMap = new EnumMap<>(ConsentSettings.ConsentType.class);
							userDataMap.put(ConsentSettings.ConsentType.AD_USER_DATA, adUserData);
							consentManager.setDmaConsent(new ConsentDefaults(userDataMap, -10, null, null), config.getFlag(null, MeasurementFlags.NOTIFY_CONSENT_CHANGE));
							break dmaDefaults;
						}
					} else {
						final Boolean adUserData = config.getManifestFlag("google_analytics_default_allow_ad_user_data");
						if (adUserData != null && ConsentSettings.canOverride(-10, dmaSource)) {
							AppMeasurementImpl.checkStarted(consentManager);
							consentManager.setDmaConsent(new ConsentDefaults(adUserData, -10, null, null), config.getFlag(null, MeasurementFlags.NOTIFY_CONSENT_CHANGE));
							break dmaDefaults;
						}
					}
					// When no manifest default applied, an app with a GMP app id and a stored DMA
					// source of 0 or 30 has its DMA consent reset to unset values at source -10.
					if (!TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
						AppMeasurementImpl.checkStarted(consentManager);
						consentManager.setDmaConsent(new ConsentDefaults((Boolean) null, -10, (Boolean) null, (String) null), config.getFlag(null, MeasurementFlags.NOTIFY_CONSENT_CHANGE));
					} else {
						bundleDefaults: {
							if (TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId()) && initializationParams != null) {
								final Bundle paramsBundle = initializationParams.r;
								if (paramsBundle != null && ConsentSettings.canOverride(30, dmaSource)) {
									final ConsentDefaults bundleConsent = ConsentDefaults.fromBundle(30, paramsBundle);
									final Iterator<ConsentStatus> iterator = bundleConsent.statuses.values().iterator();
									// Only applied when at least one status is set
									do {
										if (!iterator.hasNext()) {
											break bundleDefaults;
										}
									} while (iterator.next() == ConsentStatus.UNINITIALIZED);
									AppMeasurementImpl.checkStarted(consentManager);
									consentManager.setDmaConsent(bundleConsent, config.getFlag(null, MeasurementFlags.NOTIFY_CONSENT_CHANGE));
								}
							}
						}
						// Independently of the DMA result, allow_personalized_ads is copied from
						// the bundle as a user property only while the store has no value for it.
						// The Boolean is stored as its string form, true or false.
						if (TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId()) && initializationParams != null) {
							final Bundle paramsBundle = initializationParams.r;
							if (paramsBundle != null && store.allowPersonalizedAds.get() == null) {
								final Boolean allowPersonalizedAds = ConsentDefaults.allowPersonalizedAds(paramsBundle);
								if (allowPersonalizedAds != null) {
									AppMeasurementImpl.checkStarted(consentManager);
									final String allowValue = allowPersonalizedAds.toString();
									consentManager.setUserProperty(initializationParams.p, "allow_personalized_ads", allowValue, false);
								}
							}
						}
					}
				}
				((V5_2) S5_2.e.get()).getClass();
				final MeasurementLogger logger4 = appMeasurementImpl4.logger;
				// The TCF client starts only when the TCF_CLIENT flag is on and the manifest does
				// not disable it. An absent manifest value counts as enabled.
				if (config.getFlag(null, MeasurementFlags.TCF_CLIENT)) {
					final Boolean tcfEnabled = config.getManifestFlag("google_analytics_tcf_data_enabled");
					if (tcfEnabled == null || tcfEnabled) {
						AppMeasurementImpl.checkReady(logger4);
						logger4.debug.log("TCF client enabled.");
						AppMeasurementImpl.checkStarted(consentManager);
						consentManager.checkOnWorkerThread();
						consentManager.getLogger().debug.log("Register tcfPrefChangeListener.");
						// The listener objects are created once per consent manager and reused.
						// The listener is registered on the default preferences each time this
						// code runs.
						if (consentManager.prefChangeListener == null) {
							final AppMeasurementImpl listenerHost = (AppMeasurementImpl) consentManager.host;
							consentManager.tcfListener = new TcfListener(consentManager, listenerHost);
							final PrefChangeListener prefChangeListener = new PrefChangeListener();
							prefChangeListener.consentManager = consentManager;
							consentManager.prefChangeListener = prefChangeListener;
						}
						consentManager.getPreferenceStore().getDefaultPreferences().registerOnSharedPreferenceChangeListener(consentManager.prefChangeListener);
						AppMeasurementImpl.checkStarted(consentManager);
						// Current TCF data is read right away rather than waiting for the first
						// preference change.
						consentManager.updateTcfData();
					}
				}
				final FirstOpenStore firstOpenStore = store.firstOpen;
				// First open is written only while the stored value is 0. A first launch stores
				// startTime, and later launches keep that original value.
				if (firstOpenStore.get() == 0L) {
					AppMeasurementImpl.checkReady(logger4);
					final Long firstOpen = startTime;
					logger4.verbose.logValue(firstOpen, "Persisting first open");
					firstOpenStore.set(startTime);
				}
				AppMeasurementImpl.checkStarted(consentManager);
				final ConsentRecord consentRecord = consentManager.consentRecord;
				// An expired consent record clears the stored consent diagnostics.
				if (consentRecord.hasValue() && consentRecord.isExpired()) {
					final PreferenceStore recordStore = consentRecord.app.preferenceStore;
					AppMeasurementImpl.checkComponent(recordStore);
					recordStore.consentDiagnostics.set(null);
				}
				mainSetup: {
					// When uploading is impossible and measurement is enabled, this only logs
					// diagnostics: missing permissions, receiver or service registration (skipped
					// in a restricted environment or when the check is disabled), and a final
					// error. Nothing else is set up.
					if (!appMeasurementImpl4.isUploadingPossible()) {
						if (appMeasurementImpl4.isEnabled()) {
							AppMeasurementImpl.checkComponent(helper);
							if (!helper.hasPermission("android.permission.INTERNET")) {
								AppMeasurementImpl.checkReady(logger4);
								logger4.error.log("App is missing INTERNET permission");
							}
							if (!helper.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
								AppMeasurementImpl.checkReady(logger4);
								logger4.error.log("App is missing ACCESS_NETWORK_STATE permission");
							}
							final Context appContext = appMeasurementImpl4.context;
							if (!AppEnvironment.of(appContext).isRestricted() && !config.isRegistrationCheckDisabled()) {
								if (!ServiceHelper.isReceiverRegistered(appContext)) {
									AppMeasurementImpl.checkReady(logger4);
									logger4.error.log("AppMeasurementReceiver not registered/enabled");
								}
								if (!ServiceHelper.isServiceRegistered(appContext)) {
									AppMeasurementImpl.checkReady(logger4);
									logger4.error.log("AppMeasurementService not registered/enabled");
								}
							}
							AppMeasurementImpl.checkReady(logger4);
							logger4.error.log("Uploading is not possible. App measurement disabled");
						}
					} else {
						final boolean noGmpAppId = TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId());
						final StringPreference instanceId = store.instanceId;
						// The app-id bookkeeping is skipped entirely when both the GMP app id and
						// the AdMob app id are empty.
						appIdCheck: {
							if (noGmpAppId) {
								final AppMetadataStore metadata = appMeasurementImpl4.getAppMetadataStore();
								metadata.checkInitialized();
								if (TextUtils.isEmpty(metadata.admobAppId)) {
									break appIdCheck;
								}
							}
							appMeasurementImpl4.getConfig();
							final String gmpAppId = appMeasurementImpl4.getAppMetadataStore().getGmpAppId();
							store.checkOnWorkerThread();
							final String storedGmpAppId = store.getPreferences().getString("gmp_app_id", null);
							final AppMetadataStore metadata = appMeasurementImpl4.getAppMetadataStore();
							metadata.checkInitialized();
							final String admobAppId = metadata.admobAppId;
							store.checkOnWorkerThread();
							// When the current ids differ from those stored by the last launch,
							// all preferences are wiped. Deferred tasks and the measurement
							// service are reset, first open is re-stamped with startTime, and the
							// instance id is cleared.
							if (ServiceHelper.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId, store.getPreferences().getString("admob_app_id", null))) {
								AppMeasurementImpl.checkReady(logger4);
								logger4.info.log("Rechecking which service to use due to a GMP App Id change");
								store.checkOnWorkerThread();
								store.checkOnWorkerThread();
								Boolean measurementEnabled;
								// contains() separates an absent measurement_enabled from a stored
								// true, so an absent value stays absent after the clear instead of
								// becoming true.
								if (store.getPreferences().contains("measurement_enabled")) {
									measurementEnabled = store.getPreferences().getBoolean("measurement_enabled", true);
								} else {
									measurementEnabled = null;
								}
								final SharedPreferences.Editor edit = store.getPreferences().edit();
								edit.clear();
								edit.apply();
								// measurement_enabled is the only preference restored after the
								// wipe.
								if (measurementEnabled != null) {
									store.checkOnWorkerThread();
									final SharedPreferences.Editor edit2 = store.getPreferences().edit();
									edit2.putBoolean("measurement_enabled", measurementEnabled);
									edit2.apply();
								}
								AppMeasurementImpl.checkStarted(appMeasurementImpl4.deferredTaskManager);
								appMeasurementImpl4.deferredTaskManager.reset();
								appMeasurementImpl4.measurementService.disconnect();
								appMeasurementImpl4.measurementService.reset();
								firstOpenStore.set(startTime);
								instanceId.set(null);
							}
							// The current ids are always stored, so the next launch compares
							// against them.
							final String currentGmpAppId = appMeasurementImpl4.getAppMetadataStore().getGmpAppId();
							store.checkOnWorkerThread();
							final SharedPreferences.Editor edit3 = store.getPreferences().edit();
							edit3.putString("gmp_app_id", currentGmpAppId);
							edit3.apply();
							final AppMetadataStore currentMetadata = appMeasurementImpl4.getAppMetadataStore();
							currentMetadata.checkInitialized();
							final String currentAdmobAppId = currentMetadata.admobAppId;
							store.checkOnWorkerThread();
							final SharedPreferences.Editor edit4 = store.getPreferences().edit();
							edit4.putString("admob_app_id", currentAdmobAppId);
							edit4.apply();
						}
						// Without analytics storage consent, the instance id is dropped before it
						// is passed to the consent manager.
						if (!store.getConsentSettings().isGranted(analytics)) {
							instanceId.set(null);
						}
						AppMeasurementImpl.checkStarted(consentManager);
						consentManager.onInstanceIdLoaded(instanceId.get());
						AppMeasurementImpl.checkComponent(helper);
						// The class load is a presence probe. ClassNotFoundException means the
						// remote config class is absent, and any stored feature rollouts are then
						// cleared with a warning.
						try {
							helper.getContext().getClassLoader()
									.loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
						} catch (ClassNotFoundException e1) {
							final StringPreference featureRollouts = store.featureRollouts;
							if (!TextUtils.isEmpty(featureRollouts.get())) {
								AppMeasurementImpl.checkReady(logger4);
								logger4.warning.log("Remote config removed with active feature rollouts");
								featureRollouts.set(null);
							}
						}
						// The same empty-ids test as appIdCheck. With neither id, the rest of the
						// main setup is skipped, but setupFinished is still set at the end.
						if (TextUtils.isEmpty(appMeasurementImpl4.getAppMetadataStore().getGmpAppId())) {
							final AppMetadataStore metadata = appMeasurementImpl4.getAppMetadataStore();
							metadata.checkInitialized();
							if (TextUtils.isEmpty(metadata.admobAppId)) {
								break mainSetup;
							}
						}
						final boolean enabled = appMeasurementImpl4.isEnabled();
						final SharedPreferences sharedPreferences = store.sharedPreferences;
						// The deferred-collection flag is written only when it has never been
						// stored, and only when collection is not deactivated in the manifest. It
						// stores the inverse of isEnabled().
						if (sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) {
							final Boolean deactivated = config.getManifestFlag("firebase_analytics_collection_deactivated");
							if (deactivated == null || !deactivated) {
								store.setDeferredCollection(!enabled);
							}
						}
						if (enabled) {
							AppMeasurementImpl.checkStarted(consentManager);
							consentManager.onCollectionEnabled();
						}
						final UploadScheduler uploadScheduler = appMeasurementImpl4.uploadScheduler;
						AppMeasurementImpl.checkStarted(uploadScheduler);
						// The upload alarm is reset before the service is asked for a value and
						// before the pending bundle is queued.
						uploadScheduler.alarm.reset();
						appMeasurementImpl4.getMeasurementService().requestValue(new AtomicReference<>());
						final MeasurementService service = appMeasurementImpl4.getMeasurementService();
						final Bundle bundle = store.pendingBundle.get();
						service.checkOnWorkerThread();
						service.checkInitialized();
						// Metadata for the pending bundle is built after the worker-thread and
						// initialization checks, then queued on the service in a BundleUploadTask.
						final AppMetadata appMetadata = service.buildAppMetadata(false);
						service.enqueue(new BundleUploadTask(service, appMetadata, bundle, 4));
					}
				}
				z5_2.a();
				// With trigger support, the consent runnable is started on a new thread, outside
				// the task executor.
				if (config.getFlag(null, MeasurementFlags.TRIGGERS_ENABLED)) {
					AppMeasurementImpl.checkComponent(helper);
					helper.checkOnWorkerThread();
					if (helper.getTriggerSupport() == 1L) {
						AppMeasurementImpl.checkStarted(consentManager);
						final ConsentRunnable consentRunnable = new ConsentRunnable(consentManager, 0);
						new Thread(consentRunnable).start();
					}
				}
				// Set last, on every path that leaves mainSetup, including the early break for
				// missing ids.
				store.setupFinished.set(true);
				return;
			}

			case 4:
				// Makes sure the event queue is initialized before passing it the AppMetadata from
				// target.
				final UploadBatcher uploadBatcher = (UploadBatcher) this.argument;
				uploadBatcher.eventQueue.ensureInitialized();
				uploadBatcher.eventQueue.onAppMetadata((AppMetadata) this.target);
				return;
			case 5:
				// Replaces the stored current id. The change callback fires only when a previous
				// non-null id differs: null to "a" does not fire it, "a" to "b" does, "a" to "a"
				// does not, and "a" to null does.
				final ConsentManager consentManager2 = (ConsentManager) this.target;
				final String s9 = (String) this.argument;
				AppMetadataStore appMetadataStore3;
				appMetadataStore3 = consentManager2.getAppMetadataStore();
				final String previousId = appMetadataStore3.currentId;
				final boolean changed = previousId != null && !previousId.equals(s9);
				appMetadataStore3.currentId = s9;
				if (changed) {
					consentManager2.getAppMetadataStore().onCurrentIdChanged();
					return;
				}
				return;
            case 6: {
                // Turns a bundle into a stored conditional property with its triggered, timed-out
                // and expired events.
                ConsentManager consentManager3 = (ConsentManager) argument;
                Bundle bundle = (Bundle) target;
                consentManager3.checkOnWorkerThread();
                consentManager3.checkInitialized();
                // A missing or empty name or origin, or a null value, is rejected here before
                // anything is created.
                Preconditions.checkNotNull(bundle);
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                Preconditions.checkNotEmpty(name);
                Preconditions.checkNotEmpty(origin);
                Preconditions.checkNotNull(bundle.get("value"));
                AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) consentManager3.host;
                // With measurement disabled, the property is logged at verbose level and dropped.
                if (!appMeasurementImpl.isEnabled()) {
                    consentManager3.getLogger().verbose.log("Conditional property not set since app measurement is disabled");
                    return;
                }
                ConditionalProperty conditionalProperty = new ConditionalProperty(name, origin, bundle.getLong("triggered_timestamp"), bundle.get("value"));
                EventParcel triggeredEvent;
                EventParcel timedOutEvent;
                EventParcel expiredEvent;
                // If any of the three events cannot be built, createEvent throws
                // IllegalArgumentException and the whole property is dropped without logging.
                try {
                    ServiceHelper triggeredHelper = consentManager3.getServiceHelper();
                    bundle.getString("app_id");
                    triggeredEvent = triggeredHelper.createEvent(bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), origin, 0L, true);
                    ServiceHelper timedOutHelper = consentManager3.getServiceHelper();
                    bundle.getString("app_id");
                    timedOutEvent = timedOutHelper.createEvent(bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), origin, 0L, true);
                    ServiceHelper expiredHelper = consentManager3.getServiceHelper();
                    bundle.getString("app_id");
                    expiredEvent = expiredHelper.createEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), origin, 0L, true);
                } catch (IllegalArgumentException unused) {
                    return;
                }
                // Long fields missing from the bundle are read as 0 by Bundle.getLong. The
                // property is marked inactive, with false, when it is saved.
                ConditionalEvent conditionalEvent = new ConditionalEvent(bundle.getString("app_id"), origin, conditionalProperty, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent);
                consentManager3.getConditionalStore().saveConditionalEvent(conditionalEvent);
                return;
            }

            case 7: {
                // Looks up the current session id and sends it to target, or calls target.k with
                // null when no id is available.
                SessionHelper sessionHelper = ((ConsentManager) argument).getSessionHelper();
                ((J5_2) G5_2.e.get()).getClass();
                Long sessionId;
                // A session id is returned only when the SESSION_ID_ENABLED flag is on, analytics
                // storage is granted, the session has not expired at the current time, and the
                // stored id is non-zero.
                if (sessionHelper.getConfig().getFlag(null, MeasurementFlags.SESSION_ID_ENABLED)) {
                    if (!sessionHelper.getPreferenceStore().getConsentSettings().isGranted(ConsentSettings.ConsentType.ANALYTICS_STORAGE)) {
                        sessionHelper.getLogger().notice.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else {
                        PreferenceStore sessionStore = sessionHelper.getPreferenceStore();
                        ((DefaultClock) sessionHelper.getClock()).getClass();
                        // A stored id of 0 counts as no session, so null is returned rather than
                        // 0.
                        if (!sessionStore.isSessionExpired(System.currentTimeMillis()) && sessionHelper.getPreferenceStore().sessionId.get() != 0L) {
                            sessionId = sessionHelper.getPreferenceStore().sessionId.get();
                        } else {
                            sessionId = null;
                        }
                    }
                } else {
                    sessionHelper.getLogger().notice.log("getSessionId has been disabled.");
                    sessionId = null;
                }
                if (sessionId != null) {
                    ServiceHelper sessionServiceHelper = ((AppMeasurementImpl) ((ConsentManager) this.argument).host).serviceHelper;
                    AppMeasurementImpl.checkComponent(sessionServiceHelper);
                    sessionServiceHelper.returnLong((f0_2) this.target, sessionId);
                    return;
                }
                // The null reply is still sent. A RemoteException from it is logged and swallowed.
                try {
                    ((f0_2) this.target).k(null);
                    return;
                } catch (RemoteException e) {
                    MeasurementLogger sessionLogger = ((AppMeasurementImpl) ((ConsentManager) this.argument).host).logger;
                    AppMeasurementImpl.checkReady(sessionLogger);
                    sessionLogger.error.logValue(e, "getSessionId failed with exception");
                    return;
                }
            }

            case 8:
                ConsentManager consentManager4;
                consentManager4 = (ConsentManager) this.argument;
                // The flag value is published under the reference's monitor. notify() in the
                // finally block wakes a thread waiting on the same reference, even when reading
                // the flag throws.
                synchronized ((AtomicReference) this.target) {
                    try {
                        ((AtomicReference) this.target).set(consentManager4.getConfig().getFlagValue(consentManager4.getAppMetadataStore().getAppId(), MeasurementFlags.REMOTE_VALUE));
                        return;
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }

            case 9: {
                // Sends the measurementEnabled call to the connected remote service. With no
                // service connected, it only logs the failure.
                MeasurementService measurementService2 = (MeasurementService) this.argument;
                IMeasurementService iMeasurementService = measurementService2.service;
                if (iMeasurementService == null) {
                    measurementService2.getLogger().error.log("Failed to send measurementEnabled to service");
                    return;
                }
                try {
                    Preconditions.checkNotNull((AppMetadata) this.target);
                    iMeasurementService.sendMeasurementEnabled((AppMetadata) this.target);
                    ((MeasurementService) this.argument).onServiceUsed();
                    return;
                } catch (RemoteException e2) {
                    ((MeasurementService) this.argument).getLogger().error.logValue(e2, "Failed to send measurementEnabled to the service");
                    return;
                }
            }

            case 10:
                ServiceConnector serviceConnector = (ServiceConnector) this.argument;
                // Under the connector's lock, the connecting flag is cleared. The new binder is
                // installed only if no service is connected yet, so a second connection while one
                // is already connected is ignored.
                synchronized (serviceConnector) {
                    serviceConnector.connecting = false;
                    if (!serviceConnector.measurementService.isConnected()) {
                        serviceConnector.measurementService.getLogger().debug.log("Connected to remote service");
                        MeasurementService connectedService = serviceConnector.measurementService;
                        IMeasurementService remoteService = (IMeasurementService) this.target;
                        connectedService.checkOnWorkerThread();
                        Preconditions.checkNotNull(remoteService);
                        connectedService.service = remoteService;
                        connectedService.onServiceUsed();
                        // Work queued while disconnected is flushed right after the service is
                        // installed and marked as used.
                        connectedService.flushPending();
                    }
                }
                return;

            case 11:
                ((EventQueue) this.target).ensureInitialized();
                EventQueue eventQueue = (EventQueue) this.target;
                Runnable queuedTask = (Runnable) this.argument;
                eventQueue.getTaskExecutor().checkOnWorkerThread();
                // The pending list is created lazily on first use. This is done only on the worker
                // thread, so no lock guards it.
                if (eventQueue.pendingTasks == null) {
                    eventQueue.pendingTasks = new ArrayList<>();
                }
                eventQueue.pendingTasks.add(queuedTask);
                ((EventQueue) this.target).processPendingTasks();
                return;

            case 12: {
                // The listener is read and called under the holder's lock. A null listener means
                // the result is dropped.
                synchronized (((CompletionListenerHolder) this.argument).lock) {
                    CompletionListener listener = ((CompletionListenerHolder) this.argument).listener;
                    if (listener != null) {
                        listener.onComplete((TaskResult) this.target);
                    }
                }
                return;
            }

            default:
				// Resumes the suspended call on the dispatcher in target with EmptyValue.INSTANCE
				// as its value.
				Object obj = this.argument;
				SuspendedCall suspendedCall = (SuspendedCall) obj;
				suspendedCall.resume((CallDispatcher) this.target, EmptyValue.INSTANCE);
				return;
        }
    }
}
