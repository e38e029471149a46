/*
 * Runnable that performs one of many small deferred actions on the stored target object, chosen by
 * the integer type given at construction. Each case casts the target to the class its action
 * needs, so the type code and target must be paired as that case expects or run fails with
 * ClassCastException. Most cases forward to a single call. A few keep state that limits repeats: a
 * one-shot pending runnable, a released DRM reference and a countdown. One builds the app-start
 * trace from recorded points.
 */
package androidx.activity;

import D.f0_2;

import T7.P_2;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSession;

import app.camera.ParcelConfig;
import app.chat2.Logger2;
import app.click.ClickController;
import app.emoji.recent.RecentEmojiStore;
import app.emoji.variant.VariantStore;
import app.spans.EmojiSearchFragment;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.microsoft.identity.common.java.cache.SharedPreferencesAccountCredentialCacheWithMemoryCache;
import com.beldavio.android_app.activation.AppVerifyService;
import com.beldavio.android_app.ui.call.CallsActivity;
import com.yubico.yubikit.android.ui.OtpActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.webrtc.SurfaceTextureHelper;

public final class k_2 implements Runnable {
    public final Object e;
    public final int d;

    public k_2(int type, Object target) {
        this.d = type;
        this.e = target;
    }

    @Override
    public final void run() {
        androidx.appcompat.view.menu.h_2 menuItem = null;
        switch (this.d) {
            case 0:
                // Runs the pending runnable at most once; clearing e after running it makes a
                // repeated post of this task do nothing.
                j_2.j_3 pending = (j_2.j_3) this.e;
                if (pending.e != null) {
                    pending.e.run();
                    pending.e = null;
                    return;
                }
                return;
            case 1:
                // Collapses the menu item held in e of the toolbar's q0; if either is null,
                // nothing happens.
                Toolbar toolbar = (Toolbar) this.e;
                Toolbar.f_2 presenter = toolbar.q0;
                if (presenter != null) {
                    menuItem = presenter.e;
                }
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
            case 2:
                androidx.camera.core.impl.j_2.a(((ParcelConfig) this.e).resources);
                return;
            case 4:
                ((f0_2) this.e).d.cancel(true);
                return;
            case 5:
                r0.n_2.a((r0.n_2) this.e);
                return;
            case 6:
                // The held function is passed to gc.l_2.f with its name, then invoked once through
                // z().
                fc.a_2 function0 = (fc.a_2) this.e;
                gc.l_2.f(function0, "$tmp0");
                function0.z();
                return;
            case 7:
                // The function is read from the holder's d field at run time, so whatever was
                // stored there last is invoked, and nothing happens while it is null.
                gc.B_2 seekCancel = (gc.B_2) this.e;
                gc.l_2.f(seekCancel, "$seekCancelLambda");
                fc.a_2 function02 = (fc.a_2) seekCancel.d;
                if (function02 != null) {
                    function02.z();
                    return;
                }
                return;
            case 8:
                ArrayList arrayList = (ArrayList) this.e;
                gc.l_2.f(arrayList, "$transitioningViews");
                androidx.fragment.app.A_2.c(4, arrayList);
                return;
            case 9:
                DefaultDrmSessionManager.c_2 sessionReference = (DefaultDrmSessionManager.c_2) this.e;
                // Only the first run has effect: it passes d to the session's d when a session
                // exists, removes this reference from the owning manager's n collection, then sets
                // k so later runs skip all of it.
                if (!sessionReference.k) {
                    DrmSession drmSession = sessionReference.e;
                    if (drmSession != null) {
                        drmSession.d(sessionReference.d);
                    }
                    sessionReference.this$0.n.remove(sessionReference);
                    sessionReference.k = true;
                    return;
                }
                return;
            case 10:
                ((androidx.media3.exoplayer.source.m_2) this.e).h0 = true;
                return;
            case 11:
                gc.l_2.f((I3.o_2) this.e, "this$0");
                throw null;
            case 12:
                gc.l_2.f((I3.q_2) this.e, "this$0");
                throw null;
            case 13:
                androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) this.e);
                return;
            case 14:
                ((CarouselLayoutManager) this.e).k1();
                return;
            case 15:
                ((ClickController) this.e).update(true);
                return;
            case 16:
                ((TextInputLayout) this.e).n.requestLayout();
                return;
            case 17:
                // Serializes the queue while holding its lock on d, so no item can be added or
                // removed mid-write. Each item is followed by separator c, so items "a","b" with c
                // "," are stored as "a,b," under key b. commit writes before returning.
                T7.E_2 queue = (T7.E_2) this.e;
                synchronized (queue.d) {
                    SharedPreferences.Editor edit = queue.a.edit();
                    String str = queue.b;
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> it = queue.d.iterator();
                    while (it.hasNext()) {
                        sb.append(it.next()).append(queue.c);
                    }
                    edit.putString(str, sb.toString()).commit();
                }
                return;
            case 18:
                P_2.a_2 intentTask = (P_2.a_2) this.e;
                // Logs the intent's action as too slow, then finishes the task by calling d(null)
                // on its b.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.a.getAction() + " finishing.");
                intentTask.b.d(null);
                return;
            case 19:
                AppStartTrace appStartTrace = (AppStartTrace) this.e;
                g8.i_2 logger = AppStartTrace.X;
                appStartTrace.getClass();
                // Builds the "_as" trace from a() to M and gathers up to three child traces, which
                // matches the list's initial capacity of 3.
                h8.n_2.a_2 traceBuilder = h8.n_2.W();
                traceBuilder.x("_as");
                traceBuilder.v(appStartTrace.a().d);
                traceBuilder.w(appStartTrace.a().b(appStartTrace.M));
                ArrayList arrayList2 = new ArrayList(3);
                // "_astui" always covers a() to y; each builder takes v from its starting point's
                // d and w from b of that point against the end point.
                h8.n_2.a_2 uiBuilder = h8.n_2.W();
                uiBuilder.x("_astui");
                uiBuilder.v(appStartTrace.a().d);
                uiBuilder.w(appStartTrace.a().b(appStartTrace.y));
                arrayList2.add(uiBuilder.o());
                // The two extra children exist only when L was recorded: "_astfd" covers y to L
                // and "_asti" covers L to M.
                if (appStartTrace.L != null) {
                    h8.n_2.a_2 firstDrawBuilder = h8.n_2.W();
                    firstDrawBuilder.x("_astfd");
                    firstDrawBuilder.v(appStartTrace.y.d);
                    firstDrawBuilder.w(appStartTrace.y.b(appStartTrace.L));
                    arrayList2.add(firstDrawBuilder.o());
                    h8.n_2.a_2 initBuilder = h8.n_2.W();
                    initBuilder.x("_asti");
                    initBuilder.v(appStartTrace.L.d);
                    initBuilder.w(appStartTrace.L.b(appStartTrace.M));
                    arrayList2.add(initBuilder.o());
                }
                traceBuilder.r();
                h8.n_2.G(traceBuilder.e, arrayList2);
                h8.l_2 perfSession = appStartTrace.S.a();
                traceBuilder.r();
                h8.n_2.I(traceBuilder.e, perfSession);
                // The finished trace, carrying its children and the current perf session from S,
                // goes to e.c with FOREGROUND_BACKGROUND.
                appStartTrace.e.c(traceBuilder.o(), h8.d_2.FOREGROUND_BACKGROUND);
                return;
            case 20:
                SharedPreferencesAccountCredentialCacheWithMemoryCache.a((SharedPreferencesAccountCredentialCacheWithMemoryCache) this.e);
                return;
            case 21:
                EmojiSearchFragment emojiSearchFragment = (EmojiSearchFragment) this.e;
                int defaultFlags = EmojiSearchFragment.DEFAULT_FLAGS;
                gc.l_2.f(emojiSearchFragment, "this$0");
                // recentEmoji is saved before variantEmoji is persisted; if either field is null,
                // its name goes to gc.l_2.k and the branch throws, so a null recentEmoji also
                // skips the variant store.
                RecentEmojiStore recentEmojiStore = emojiSearchFragment.recentEmoji;
                if (recentEmojiStore == null) {
                    gc.l_2.k("recentEmoji");
                    throw null;
                }
                recentEmojiStore.save();
                VariantStore variantStore = emojiSearchFragment.variantEmoji;
                if (variantStore != null) {
                    variantStore.persist();
                    return;
                } else {
                    gc.l_2.k("variantEmoji");
                    throw null;
                }
            case 22:
                AppVerifyService.SmsReceiver smsReceiver = (AppVerifyService.SmsReceiver) this.e;
                int defaultFlag = AppVerifyService.SmsReceiver.DEFAULT_FLAG;
                gc.l_2.f(smsReceiver, "this$0");
                // Runs when no SMS arrived in time: logs at level 5, then stops the owning
                // service.
                Logger2.log(5, "AppVerifyService", "Waiting for SMS timed out");
                smsReceiver.service.stopSelf();
                return;
            case 23:
                CallsActivity callsActivity = (CallsActivity) this.e;
                int slot = CallsActivity.fragmentSlot;
                gc.l_2.f(callsActivity, "this$0");
                callsActivity.showCurrentCall();
                return;
            case 24:
                OtpActivity otpActivity = (OtpActivity) this.e;
                // Countdown: only the run that brings O to exactly 0 posts m_2(24, ...) to the UI
                // thread. Starting from O = 2, the first run leaves 1 and does nothing, and the
                // second posts. Runs after that go below zero and post nothing.
                otpActivity.O--;
                if (otpActivity.O == 0) {
                    otpActivity.runOnUiThread(new m_2(24, otpActivity));
                    return;
                }
                return;
            default:
                // Every type code without its own case lands here, so the target must then be a
                // SurfaceTextureHelper.
                SurfaceTextureHelper.c((SurfaceTextureHelper) this.e);
                return;
        }
    }
}
