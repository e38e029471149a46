/*
 * Runs one of several unrelated deferred actions chosen by kind, each reading its inputs from
 * three untyped arguments that it casts itself. Most branches forward their arguments to a single
 * call: a session's surface-prepared callback, a media event listener, a gauge or performance
 * reporter, or a rendering call. The largest branch builds and shows the options dialog for a chat
 * message. Kinds without a case of their own, including 2 and 5, fall to the default branch, so
 * arg1 to arg3 must then fit its casts.
 */
package app.camera.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Bundle;
import android.util.Pair;
import android.view.Surface;

import app.camera.DeviceStateTask;
import app.chat.message.ChatMessageGroup;
import app.chat2.ChatIcons;
import app.dialog.ListOptionsDialogFragment;
import app.dialog.ResourceImageSource;

import com.google.firebase.perf.session.gauges.GaugeManager;
import com.beldavio.android_app.R;
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;

public final class UiTask implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public UiTask(int kind, Object arg1, Object arg2, Object arg3) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SessionCallbackCompat.onSurfacePrepared(
                        ((CaptureCallbacks.SessionStateCallbacks) arg1).listener,
                        (CameraCaptureSession) arg2,
                        (Surface) arg3
                );
                break;
            case 1:
                G.P_2 liveDataOwner = (G.P_2) arg1;
                p2.L_2 handle = liveDataOwner.a;
                G.P_2.a_2 observer = (G.P_2.a_2) arg2;
                // arg2 may be null, in which case only arg3 is passed to f; otherwise j receives
                // arg2 before f receives arg3, and that order of the two calls is kept.
                if (observer != null) {
                    handle.j(observer);
                }
                handle.f((G.P_2.a_2) arg3);
                break;
            case 3:
                ((O.v_2) arg1).a((O.s_2) arg2, (Map.Entry) arg3);
                break;
            case 4:
                B2.d0_2.a_2 eventListener = (B2.d0_2.a_2) arg1;
                Pair pair = (Pair) arg2;
                // pair.first is unboxed from Integer here, so a null first element throws a
                // NullPointerException.
                eventListener.this$0.h.g0((Integer) pair.first, (androidx.media3.exoplayer.source.i_2.b_2) pair.second, (Exception) arg3);
                break;
            case 6:
                I3.o_2 sqlExecutor = (I3.o_2) arg1;
                String sql = (String) arg2;
                List<? extends Object> inputArguments = (List<? extends Object>) arg3;
                gc.l_2.f(sqlExecutor, "this$0");
                gc.l_2.f(sql, "$sql");
                gc.l_2.f(inputArguments, "$inputArguments");
                throw null;
            case 7:
                q7.g_2 taskQueue = (q7.g_2) arg1;
                // Wraps arg2 and arg3 in a DeviceStateTask of kind 26 and hands it to the queue's
                // executor instead of running it on this thread.
                DeviceStateTask task = new DeviceStateTask((Runnable) arg2, 26, (q7.h_2.b_2) arg3);
                taskQueue.d.execute(task);
                break;
            case 8:
                GaugeManager.a((GaugeManager) arg1, (String) arg2, (h8.d_2) arg3);
                break;
            case 9:
                f8.d_2 reporter = (f8.d_2) arg1;
                // A fresh builder is made, r() is called on it, and arg2 is set into its e field
                // before the reporter receives the builder together with arg3.
                h8.j_2.a_2 builder = h8.j_2.J();
                builder.r();
                h8.j_2.G(builder.e, (h8.h_2) arg2);
                reporter.d(builder, (h8.d_2) arg3);
                break;
            case 10:
                ChatViewFragment fragment = (ChatViewFragment) arg1;
                ChatMessageGroup chPair = (ChatMessageGroup) arg2;
                Context context = (Context) arg3;
                gc.l_2.f(fragment, "this$0");
                gc.l_2.f(chPair, "$message");
                gc.l_2.f(context, "$context");

                fragment.setSelectedMessage(chPair.message.uuid);
                fragment.scrollToSelectedMessage();

                // Options are added in display order. For example, the user's own text message in
                // a chat whose type is neither "thread" nor "user", with canReply true and
                // canThread false, yields add_reaction, copy, reply, delete_message; reply_private
                // is left out because the message is the user's own.
                List arrayList = new ArrayList();
                Drawable drawable = ChatIcons.getDrawable(context, R.drawable.ic_add_reaction, R.color.layout_neutral_x);
                String string = fragment.getString(R.string.action_add_reaction);
                gc.l_2.e(string, "getString(R.string.action_add_reaction)");
                arrayList.add(new ResourceImageSource("add_reaction", string, drawable));
                // Copy is offered only when the message has a non-empty text body.
                if (chPair.message.content.length() > 0) {
                    String string2 = fragment.getString(R.string.action_copy_text);
                    gc.l_2.e(string2, "getString(R.string.action_copy_text)");
                    arrayList.add(new ResourceImageSource(R.drawable.ic_content_copy, "copy", string2));
                }

                // Starting a thread is hidden inside a thread chat even when the permission would
                // allow it.
                if (!gc.l_2.a(fragment.getViewModel().getChatType(), "thread") && fragment.getViewModel().getPermissions().canThread) {
                    String string3 = fragment.getString(R.string.action_start_thread);
                    gc.l_2.e(string3, "getString(R.string.action_start_thread)");
                    arrayList.add(new ResourceImageSource(R.drawable.ic_chat_threads, "start_thread", string3));
                }

                boolean isOwn = gc.l_2.a(fragment.getViewModel().getCurrentUserId(), chPair.message.from);
                if (fragment.getViewModel().getPermissions().canReply) {
                    Drawable replyDrawable = ChatIcons.getDrawable(context, R.drawable.ic_reply, R.color.layout_neutral_xx);
                    String string4 = fragment.getString(R.string.action_reply);
                    gc.l_2.e(string4, "getString(R.string.action_reply)");
                    ResourceImageSource replyOption = new ResourceImageSource("reply", string4, replyDrawable);
                    arrayList.add(replyOption);
                    // A private reply needs reply permission, a message sent by someone else, and
                    // a chat type other than "user".
                    if (!isOwn && !gc.l_2.a("user", fragment.getViewModel().getChatType())) {
                        Drawable privateReplyDrawable = ChatIcons.getDrawable(context, R.drawable.ic_private_reply, R.color.layout_neutral_xx);
                        String string6 = fragment.getString(R.string.action_reply_privately);
                        gc.l_2.e(string6, "getString(R.string.action_reply_privately)");
                        ResourceImageSource pair1 = new ResourceImageSource("reply_private", string6, privateReplyDrawable);
                        arrayList.add(pair1);
                    }
                }

                // Delete is offered only when the current user id equals the sender id, whatever
                // the reply permission is.
                if (isOwn) {
                    String string6 = fragment.getString(R.string.action_delete_message);
                    gc.l_2.e(string6, "getString(R.string.action_delete_message)");
                    ResourceImageSource pair1 = new ResourceImageSource(R.drawable.ic_delete, "delete_message", string6);
                    arrayList.add(pair1);
                }

                ListOptionsDialogFragment listOptionsDialogFragment = new ListOptionsDialogFragment();
                // The options go into the bundle under the key "options" as an ArrayList, and the
                // dialog is shown on the fragment's child fragment manager with the tag
                // "select_option".
                ArrayList list = new ArrayList(arrayList);
                Bundle bundle = K1.c_2.a(new Sb.f_2<>("options", list));
                listOptionsDialogFragment.setArguments(bundle);
                listOptionsDialogFragment.show(fragment.getChildFragmentManager(), "select_option");
                break;
            default:
                EglRenderer.a((EglRenderer) arg1, (EglBase.Context) arg2, (int[]) arg3);
        }
    }
}
