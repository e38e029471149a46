/*
 * Fills a capture-configuration builder from a use case's configuration. When the config yields a
 * capture config, a list, a template id and parameters come from it; otherwise the id stays -1 and
 * the parameters come from r_2.G. Interop options can then override the template type and supply a
 * session capture callback. Request options built from the same config are attached last. The
 * class keeps no instance fields, so the shared INSTANCE serves every caller.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;
import android.util.Range;

import camerabase.MutableTagMap;
import camerabase.TagMap;
import cameraconfig.InteropConfig;
import cameraoptions.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CaptureOptionsApplier implements androidx.camera.core.impl.g_2.b_2 {

    public static final CaptureOptionsApplier INSTANCE = new CaptureOptionsApplier();

    @Override
    public void a(androidx.camera.core.impl.x_2<?> useCaseConfig,
            androidx.camera.core.impl.g_2.a_2 builder) {

        androidx.camera.core.impl.g_2 captureConfig = useCaseConfig.B();

        androidx.camera.core.impl.i_2 templateParameters = androidx.camera.core.impl.r_2.G;
        androidx.camera.core.impl.c_2 templateOption = androidx.camera.core.impl.g_2.i;

        // Default capture configuration; it is built but not used further.
        HashSet surfaces = new HashSet<>();
        androidx.camera.core.impl.q_2 defaultOptions = androidx.camera.core.impl.q_2.K();
        Range<Integer> frameRateRange = androidx.camera.core.impl.v_2.a;
        ArrayList callbacks = new ArrayList<>();
        TagMap tagSource = MutableTagMap.create();
        ArrayList surfaceList = new ArrayList<>(surfaces);
        androidx.camera.core.impl.r_2 defaultBundle = androidx.camera.core.impl.r_2.J(defaultOptions);
        ArrayList callbackList = new ArrayList<>(callbacks);
        TagMap emptyTags = TagMap.EMPTY;
        ArrayMap tagCopy = new ArrayMap<>();
        Map tagValues = tagSource.tags;
        // Copies each key and value into a new map, so the TagMap built below holds its own map
        // rather than the source's.
        for (String key : (Set<String>) tagValues.keySet()) {
            tagCopy.put(key, tagValues.get(key));
        }
        TagMap copiedTags = new TagMap(tagCopy);
        int sessionTemplateId = -1;
        new androidx.camera.core.impl.g_2(surfaceList, defaultBundle, -1, frameRateRange, callbackList, false,
                copiedTags, null);

        // With a capture config, its e list goes to builder.a and its template id and parameters
        // replace the defaults chosen above.
        if (captureConfig != null) {
            builder.a((List) captureConfig.e);
            sessionTemplateId = captureConfig.c;
            templateParameters = captureConfig.b;
        }

        // Set after the branch so it uses whichever parameters were chosen.
        builder.b = androidx.camera.core.impl.q_2.L(templateParameters);

        Object templateTypeOption = InteropConfig.TEMPLATE_TYPE_OPTION;
        Integer defaultTemplate = sessionTemplateId;
        // An interop template type on the use case config overrides the id found above; with
        // neither, builder.c becomes -1.
        builder.c = (Integer) useCaseConfig.o(InteropConfig.TEMPLATE_TYPE_OPTION, defaultTemplate);

        NoOpCaptureCallback noOpCallback = new NoOpCaptureCallback();
        // Without a session capture callback option, a NoOpCaptureCallback is used, so the holder
        // gets a callback even when none was configured.
        CameraCaptureSession.CaptureCallback captureCallback =
                useCaseConfig.o(InteropConfig.SESSION_CAPTURE_CALLBACK_OPTION, noOpCallback);
        builder.b(new CaptureCallbackHolder(captureCallback));

        builder.c(RequestOptions.Builder.from(useCaseConfig).build());
    }
}
