/*
 * Handles clicks on ChatOptionsFragment views. Type 0 pops the navigation back stack. Any other
 * type builds a map of image-source choices and shows ImageSourceSelectDialogFragment with it. The
 * map always holds LIBRARY, adds CAMERA only if the device reports a camera, and adds NONE only if
 * an avatar file for the current thread already exists.
 */
package app.chat4;

import app.chat.contact.ChatHeader;
import app.dialog.ImageSourceType;
import app.dialog.ImageSourceSelectDialogFragment;
import android.content.Context;
import android.view.View;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.utils.FileUtils;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import androidx.core.os.BundleKt;
import androidx.navigation.fragment.FragmentKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;

public final class ChatOptionsClickListener implements View.OnClickListener {
    public final int type;
    public final ChatOptionsFragment fragment;

    public ChatOptionsClickListener(ChatOptionsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                ChatOptionsFragment owner = this.fragment;
                int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                FragmentKt.findNavController(owner).popBackStack();
                break;
            }
            default: {
                ChatOptionsFragment owner = this.fragment;
                int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // An EnumMap keeps its entries in ImageSourceType declaration order, whatever
                // order they are put in.
                Map sources = new EnumMap(ImageSourceType.class);
                // "android.hardware.camera.any" matches a front, back or external camera, so the
                // camera choice is hidden only on devices with no camera at all.
                if (owner.requireContext().getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                    sources.put(ImageSourceType.CAMERA, owner.getString(2132018074));
                }

                sources.put(ImageSourceType.LIBRARY, owner.getString(2132018113));
                Context context = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                StateFlow chatState = owner.getViewModel().chatState;
                // A null chatState means the view model's late-initialised property was never set.
                // The call throws UninitializedPropertyAccessException, so the following throw is
                // never reached.
                if (chatState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatState");
                    throw null;
                }

                ChatHeader header = (ChatHeader)chatState.getValue();
                // The avatar check needs the thread from the current header, so a null state value
                // throws a NullPointerException here rather than later.
                Intrinsics.checkNotNull(header);
                // Removing the avatar is only offered when one is stored
                if (FileUtils.INSTANCE.getExternalMediaFile(context, "image/png", "avatars", header.getThread().uuid).exists()) {
                    sources.put(ImageSourceType.NONE, owner.getString(2132017956));
                }

                ImageSourceSelectDialogFragment dialog = new ImageSourceSelectDialogFragment();
                // The choices are copied into a HashMap and placed in the dialog's arguments under
                // the key "sources".
                dialog.setArguments(BundleKt.bundleOf(new Pair<>("sources", new HashMap(sources))));
                // The dialog is shown as a child of the options fragment under the tag
                // "select_image_source", which can be used to find it in the child fragment
                // manager.
                dialog.show(owner.getChildFragmentManager(), "select_image_source");
            }
        }

    }
}
