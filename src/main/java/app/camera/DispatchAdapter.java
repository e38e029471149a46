/*
 * Adapts one small object to many callback interfaces: the constructor stores a kind number and a
 * target, and each interface method casts the target to the type it expects and forwards to it.
 * Several methods branch on kind to choose among targets, covering camera session startup, session
 * event encoding, analytics listener setup, tab titles, menu clicks, player listener notices,
 * future completers and display refresh timing. The casts are unchecked, so a kind and target must
 * be paired as the called method expects, or a ClassCastException follows.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.beldavio.android_app.activation.AppVerifyService;
import com.beldavio.android_app.ui.chat.ChatInviteFragment;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.ui.chat.create.NewChatFragment;
import com.beldavio.android_app.ui.contacts.ContactsOverviewFragment;
import com.beldavio.android_app.ui.settings.accounts.AccountsViewFragment;

import analytics.AnalyticsListener;
import analytics.DeferredAnalytics;
import analyticsapi.AnalyticsConnection;
import analyticsapi.ListenerHandle;
import app.camera.internal.CameraCharacteristicsCache;
import app.process.CrashLog;
import app.spans.Emoji;
import app.spans.EmojiSearchFragment;
import breadcrumbs.BreadcrumbHandler;
import camerabase.ProcessorSurface;
import cameralog.CameraLog;
import checks.Conditions;
import deferred.DeferredValue;
import deferred.ValueProvider;
import dispatch.DispatchTask;
import emoji.EmojiClickListener;
import emoji.EmojiPagerAdapter;
import eventlog.TimedEventLogger;
import eventstore.StoreOperation;
import functional.Mapper;
import functions.UnaryFunction;
import futures.CallbackFutures;
import lookup.LookupHook;
import mediautil.ListenerRegistry;
import mediautil.MediaLog;
import nullchecks.NullChecks;
import observers.ValueObserver;
import playback.PlaybackHelper;
import playback.PlayerImpl;
import player.MediaInfo;
import player.PlayerApi;
import player.PlayerEventData;
import receivers.HandlerRegistry;
import requests.RequestTracker;
import sessions.SessionEvent;
import sessions.SessionEventCodec;
import sessions.SessionEventLogger;
import syncguard.SyncGuard;
import tasks.ResultListener;
import textcharsets.TextCharsets;
import transport.PayloadTransform;
import videoframes.FrameReleaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DispatchAdapter implements LookupHook,
        CallbackFutures.CompleterHook,
        Mapper,
        ListenerRegistry.Event,
        PlaybackHelper.Listener,
        FrameReleaseHelper.DisplayHelper.Listener,
        SyncGuard.CriticalSection,
        ValueObserver,
        DeferredValue.Handler,
        PayloadTransform,
        EmojiClickListener,
        ResultListener,
        Toolbar.OnMenuItemClickListener,
        TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Branch selector read only by apply, onConfigureTab, invoke, onMenuItemClick and
     * setCompleter; the other methods ignore it.
     */
    public final int kind;

    /**
     * The object each method casts and forwards to; its expected type depends on the method called
     * and, for branching methods, on kind.
     */
    public final Object target;

    public DispatchAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Selects the clicked emoji on the search fragment, posts work to its root view when that view
     * exists, then refreshes the pager adapter; the fragment and emoji must be non-null.
     */
    @Override
    public final void onEmojiClick(Emoji emoji) {
        EmojiSearchFragment fragment = (EmojiSearchFragment) this.target;
        int initialValue = EmojiSearchFragment.INITIAL_VALUE;
        NullChecks.checkParameter(fragment, "this$0");
        NullChecks.checkParameter(emoji, "it");
        fragment.selectEmoji(emoji, true);
        View rootView = fragment.rootView;
        if (rootView != null) {
            rootView.post(new androidx.activity.d_2(26, rootView));
        }
        EmojiPagerAdapter pagerAdapter = fragment.emojiPagerAdapter;
        // An unset pager adapter is reported through NullChecks.throwUninitialized, and the throw
        // null after it ends the method with an exception even if that call returns.
        if (pagerAdapter == null) {
            NullChecks.throwUninitialized("emojiPagerAdapter");
            throw null;
        }
        pagerAdapter.refresh();
    }

    /**
     * kind 2 finishes starting a processing session and returns null; every other kind turns a
     * SessionEvent into bytes.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 2:
                ProcessingSession session = (ProcessingSession) this.target;
                Void unused = (Void) obj;
                CaptureSessionImpl captureSession = session.captureSession;
                boolean initialized = session.state == ProcessingSession.State.SESSION_INITIALIZED;
                // Startup may only run from SESSION_INITIALIZED, and the message names the actual
                // state when the check trips.
                Conditions.checkState("Invalid state state:" + session.state, initialized);
                List<DeferrableSurface> surfaces = session.processorSessionConfig.b();
                ArrayList processorSurfaces = new ArrayList<>();
                // Each surface in the processor's session config must be a ProcessorSurface; a
                // surface of any other type trips the check before any is used.
                for (DeferrableSurface surface : surfaces) {
                    Conditions.checkState("Surface must be SessionProcessorSurface",
                            surface instanceof ProcessorSurface);
                    processorSurfaces.add((ProcessorSurface) surface);
                }
                new SessionRequestProcessor(captureSession, processorSurfaces);
                session.getClass();
                CameraLog.log("ProcessingCaptureSession",
                        "== onCaptureSessinStarted (id = " + session.instanceId + ")");
                session.sessionProcessor.onSessionStarted();
                // The state moves on before the stored session config and the queued capture
                // requests are replayed below.
                session.state = ProcessingSession.State.ON_CAPTURE_SESSION_STARTED;
                androidx.camera.core.impl.u_2 sessionConfig = session.sessionConfig;
                if (sessionConfig != null) {
                    session.setSessionConfig(sessionConfig);
                }
                if (session.pendingCaptureConfigs != null) {
                    session.issueCaptureRequests(session.pendingCaptureConfigs);
                    // Cleared after issuing, so these queued configs are sent from here only once.
                    session.pendingCaptureConfigs = null;
                }
                return null;

            default:
                SessionEventLogger eventLogger = (SessionEventLogger) this.target;
                SessionEvent event = (SessionEvent) obj;
                eventLogger.getClass();
                SessionEventCodec.INSTANCE.getClass();
                // The encoded text is logged at debug level and then returned as bytes in
                // TextCharsets.DEFAULT_CHARSET.
                String encoded = SessionEventCodec.ENCODER.encode(event);
                NullChecks.checkExpression(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
                byte[] bytes = encoded.getBytes(TextCharsets.DEFAULT_CHARSET);
                NullChecks.checkExpression(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
        }
    }

    /**
     * Runs once the analytics connection is available: it registers a listener under origin "clx",
     * retries under "crash" if that returns null, and on success wires breadcrumbs and event
     * logging; if both attempts return null it only logs a warning.
     */
    @Override
    public final void onEventReceived(ValueProvider provider) {
        DeferredAnalytics analytics = (DeferredAnalytics) this.target;
        analytics.getClass();
        CrashLog logger = CrashLog.DEFAULT;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnection connection = (AnalyticsConnection) provider.get();
        // Wraps the connection so the TimedEventLogger built on success can hand events to it.
        DispatchTask originLogger = new DispatchTask(13, connection);
        AnalyticsListener listener = new AnalyticsListener();
        ListenerHandle handle = connection.registerListener("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            // On success here a warning is logged, and setup then continues exactly as for the
            // first origin.
            handle = connection.registerListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            HandlerRegistry registry = new HandlerRegistry(4);
            TimedEventLogger timedLogger = new TimedEventLogger(originLogger, TimeUnit.MILLISECONDS);
            // Pending handlers are moved into the new registry, and the listener and analytics get
            // the same registry and logger inside one lock on analytics, so code that also locks
            // it sees either the old fields or all of the new ones.
            synchronized (analytics) {
                Iterator it = analytics.pendingHandlers.iterator();
                while (it.hasNext()) {
                    registry.register((BreadcrumbHandler) it.next());
                }
                listener.breadcrumbRegistry = registry;
                listener.eventLogger = timedLogger;
                analytics.breadcrumbRegistry = registry;
                analytics.eventLogger = timedLogger;
            }
            return;
        }
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    /**
     * kind 17 titles new-chat tabs from the pager adapter's owner; every other kind titles the
     * contacts overview tabs.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Object obj = this.target;

        switch (this.kind) {

            case 17:
                NewChatFragment.ViewPagerAdapter ab = (NewChatFragment.ViewPagerAdapter) obj;
                int newChatValue = NewChatFragment.INITIAL_VALUE;
                NullChecks.checkParameter(ab, "$pagerAdapter");
                String string;

                Fragment fragment = ab.owner;
                // Positions 0 to 3 each get their own string resource; any other position leaves
                // the title null.
                switch (i) {
                    case 0:
                        string = fragment.getString(2132017318);
                        break;
                    case 1:
                        string = fragment.getString(2132017335);
                        break;
                    case 2:
                        string = fragment.getString(2132017628);
                        break;
                    case 3:
                        string = fragment.getString(2132017889);
                        break;
                    default:
                        string = null;
                        break;
                }
                tab.a(string);
                break;

            default:
                ContactsOverviewFragment adapter = (ContactsOverviewFragment) obj;
                int contactsValue = ContactsOverviewFragment.INITIAL_VALUE;
                NullChecks.checkParameter(adapter, "this$0");

                ContactsOverviewFragment.PagerAdapter pagerAdapter = adapter.pagerAdapter;
                if (pagerAdapter == null) {
                    NullChecks.throwUninitialized("pagerAdapter");
                    throw null;
                }
                // Without the third tab, later positions map one index further.
                if (!pagerAdapter.showThirdTab && i >= 2) {
                    i++;
                }
                String str = null;
                Fragment owner = pagerAdapter.owner;
                // Example with the third tab hidden: position 2 becomes 3, which no case matches,
                // so the title stays null; positions 0 and 1 keep their titles.
                switch (i) {
                    case 0:
                        str = owner.getString(2132017318);
                        break;
                    case 1:
                        str = owner.getString(2132017335);
                        break;
                    case 2:
                        str = owner.getString(2132017926);
                        break;
                }
                tab.a(str);
                break;

        }

    }

    /**
     * Runs the store operation and returns its result unchanged; kind is ignored.
     */
    @Override
    public final Object execute() {
        return ((StoreOperation) this.target).run();
    }

    /**
     * kind 4 hands the MediaInfo target to the listener, kind 5 reads the relay owner's current
     * mediaInfo at call time, and any other kind forwards the PlayerEventData target as a player
     * event.
     */
    @Override
    public final void invoke(Object obj) {

        Object animalHolder = this.target;

        int i = this.kind;
        if (i == 4) {
            MediaInfo positionRuns = (MediaInfo) animalHolder;
            PlayerApi.Listener listener = (PlayerApi.Listener) obj;
            int initialValue = PlayerImpl.INITIAL_VALUE;
            listener.onMediaInfoChanged(positionRuns);
            return;
        }

        if (i != 5) {
            PlayerEventData position = (PlayerEventData) animalHolder;
            ((PlayerApi.Listener) obj).onPlayerEvent(position);
            return;
        }
        PlayerImpl.EventRelay dp = (PlayerImpl.EventRelay) animalHolder;
        ((PlayerApi.Listener) obj).onMediaInfoChanged(dp.owner.mediaInfo);

    }

    /**
     * kinds 15 and 16 route to the chat invite and chat options fragments, any other kind to the
     * accounts view; the fragment's onOptionsItemSelected result becomes the click's handled flag.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        Object obj3 = this.target;
        switch (this.kind) {

            case 15:
                ChatInviteFragment inviteFragment = (ChatInviteFragment) obj3;
                int invite = ChatInviteFragment.STATE_NONE;
                NullChecks.checkParameter(inviteFragment, "this$0");
                NullChecks.checkExpression(item, "it");
                return inviteFragment.onOptionsItemSelected(item);

            case 16:
                ChatOptionsFragment apply = (ChatOptionsFragment) obj3;
                int opt = ChatOptionsFragment.INITIAL_VALUE;
                NullChecks.checkParameter(apply, "this$0");
                NullChecks.checkExpression(item, "it");
                return apply.onOptionsItemSelected(item);

            default:
                AccountsViewFragment fragment = (AccountsViewFragment) obj3;
                int invoke = AccountsViewFragment.DEFAULT_POSITION;
                NullChecks.checkParameter(fragment, "this$0");
                NullChecks.checkExpression(item, "it");
                return fragment.onOptionsItemSelected(item);

        }
    }

    /**
     * Forwards the result to the stored function, which must be non-null; kind is ignored.
     */
    @Override
    public final void onResult(Object obj) {

        UnaryFunction function = (UnaryFunction) this.target;

        int i = AppVerifyService.DEFAULT_FLAG;
        NullChecks.checkParameter(function, "$tmp0");
        function.invoke(obj);

    }

    /**
     * Lookups go straight to the characteristics cache; kind is ignored.
     */
    @Override
    public final Object getCharacteristic(CameraCharacteristics.Key key) {
        CameraCharacteristicsCache cache = (CameraCharacteristicsCache) this.target;
        return cache.getCharacteristic(key);
    }

    /**
     * Stores the completer on the target so that object can finish the future later; kind 1
     * targets a CapturePipeline.ResultWaiter, others a RequestTracker, and each branch returns its
     * own fixed name string.
     */
    @Override
    public final Object setCompleter(CallbackFutures.Completer completer) {
        switch (this.kind) {
            case 1:
                ((CapturePipeline.ResultWaiter) this.target).completer = completer;
                return "waitFor3AResult";
            default:
                ((RequestTracker) this.target).completer = completer;
                return "RequestCompleteFuture";
        }
    }


    /**
     * Derives the frame interval and a vsync offset of 80 percent of it from the display refresh
     * rate; a null display sets both fields to the same fixed negative constant.
     */
    public final void updateRefreshRate(Display display) {
        FrameReleaseHelper helper = (FrameReleaseHelper) this.target;
        helper.getClass();

        if (display != null) {
            // Example: at 60 Hz, 1e9 / 60 = 16666666.67, cast to 16666666 ns. A reported rate of 0
            // gives infinity, which the cast turns into Long.MAX_VALUE.
            long refreshRateNs = (long) (1E09 / display.getRefreshRate());
            helper.refreshIntervalNs = refreshRateNs;
            // Multiplying first keeps precision: 16666666 * 80 / 100 gives 13333332 ns, while
            // dividing by 100 first would give 13333280.
            helper.vsyncOffsetNs = (refreshRateNs * 80) / 100;
        } else {
            MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            helper.refreshIntervalNs = -9223372036854775807L;
            helper.vsyncOffsetNs = -9223372036854775807L;
        }
    }
}
