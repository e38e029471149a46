package app.camera;

import android.os.Build;

import cameraconfig.InteropConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lookup tables from camera2 stream use case values to the use case types allowed to carry them.
 * Both tables are filled only on API 33 and above; below that they stay empty.
 */
public final class StreamUseCaseUtil {

    public static final androidx.camera.core.impl.c_2 streamUseCaseKey =
            androidx.camera.core.impl.i_2.a_2.a(long.class, "camera2.streamSpec.streamUseCase");

    public static final HashMap<Long, Set<androidx.camera.core.impl.y_2.b_2>> supportedUseCases;

    public static final HashMap<Long, Set<androidx.camera.core.impl.y_2.b_2>> streamSharingUseCases;

    @SuppressWarnings("unchecked")
    public static InteropConfig applyStreamUseCase(
            androidx.camera.core.impl.i_2 sessionConfig,
            long streamUseCase
    ) {
        // Returns null when the config already holds this same value, so callers get a new config
        // only when something changes. A different stored value is overwritten below.
        if (sessionConfig.i(streamUseCaseKey)
                && ((Long) sessionConfig.c(streamUseCaseKey)).longValue() == streamUseCase) {
            // No operation to apply
            return null;
        }

        // Starts from the given config so its other options carry over. Only the stream use case
        // key is set on top.
        androidx.camera.core.impl.q_2 configBuilder = androidx.camera.core.impl.q_2.L(sessionConfig);
        configBuilder.N(StreamUseCaseUtil.streamUseCaseKey, streamUseCase);
        return new InteropConfig(configBuilder);
    }

    /**
     * Returns {@code true} if the stream use case is supported with the provided combination.
     */
    public static boolean isStreamUseCaseSupported(
            androidx.camera.core.impl.y_2.b_2 useCaseType,
            long streamUseCase,
            List<androidx.camera.core.impl.y_2.b_2> combinationList
    ) {
        // Stream use cases need API 33. Below it every query is false, which matches the empty
        // tables.
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        // For stream sharing, the list must have the same size as the registered set and every
        // element must be in it. Order does not matter. For value 3 the set is PREVIEW and
        // VIDEO_CAPTURE, so a three-element list fails on size alone.
        if (useCaseType == androidx.camera.core.impl.y_2.b_2.STREAM_SHARING) {
            if (!StreamUseCaseUtil.streamSharingUseCases.containsKey(streamUseCase)) {
                return false;
            }
            Set<androidx.camera.core.impl.y_2.b_2> requiredCombinationSet =
                    StreamUseCaseUtil.streamSharingUseCases.get(streamUseCase);
            if (combinationList.size() != requiredCombinationSet.size()) {
                return false;
            }
            for (androidx.camera.core.impl.y_2.b_2 useCase : combinationList) {
                if (!requiredCombinationSet.contains(useCase)) {
                    return false;
                }
            }
            return true;
        }
        // For other types, combinationList is ignored. The value must be registered and its set
        // must contain this type.
        return StreamUseCaseUtil.supportedUseCases.containsKey(streamUseCase)
                && StreamUseCaseUtil.supportedUseCases.get(streamUseCase).contains(useCaseType);
    }

    /** Returns {@code true} if the config selects capture mode 2 for the use case type with ordinal 0. */
    public static boolean isCaptureModeSupported(
            androidx.camera.core.impl.i_2 config,
            androidx.camera.core.impl.y_2.b_2 useCaseType
    ) {
        // If the option is absent it counts as false. A true value rules out the mode check
        // entirely.
        boolean disabled = (Boolean) config.o(androidx.camera.core.impl.x_2.B, Boolean.FALSE);
        if (disabled) {
            return false;
        }

        final androidx.camera.core.impl.c_2 captureModeKey = androidx.camera.core.impl.m_2.F;
        // An absent capture mode returns false here, before the value is cast and unboxed below.
        if (!config.i(captureModeKey)) {
            return false;
        }

        final int captureMode = (Integer) config.c(captureModeKey);
        return (useCaseType.ordinal()) == 0 && captureMode == 2;
    }

    static {
        supportedUseCases = new HashMap<>();
        streamSharingUseCases = new HashMap<>();
        if (Build.VERSION.SDK_INT >= 33) {
            // Keys are camera2 stream use case values.
            Set<androidx.camera.core.impl.y_2.b_2> previewUseCase = new HashSet<>();
            previewUseCase.add(androidx.camera.core.impl.y_2.b_2.PREVIEW);
            supportedUseCases.put(4L, previewUseCase);

            Set<androidx.camera.core.impl.y_2.b_2> previewAnalysisUseCases = new HashSet<>();
            previewAnalysisUseCases.add(androidx.camera.core.impl.y_2.b_2.PREVIEW);
            previewAnalysisUseCases.add(androidx.camera.core.impl.y_2.b_2.IMAGE_ANALYSIS);
            supportedUseCases.put(1L, previewAnalysisUseCases);

            Set<androidx.camera.core.impl.y_2.b_2> imageCaptureUseCase = new HashSet<>();
            imageCaptureUseCase.add(androidx.camera.core.impl.y_2.b_2.IMAGE_CAPTURE);
            supportedUseCases.put(2L, imageCaptureUseCase);

            Set<androidx.camera.core.impl.y_2.b_2> videoCaptureUseCase = new HashSet<>();
            videoCaptureUseCase.add(androidx.camera.core.impl.y_2.b_2.VIDEO_CAPTURE);
            supportedUseCases.put(3L, videoCaptureUseCase);

            Set<androidx.camera.core.impl.y_2.b_2> previewVideoCaptureUseCases = new HashSet<>();
            previewVideoCaptureUseCases.add(androidx.camera.core.impl.y_2.b_2.PREVIEW);
            previewVideoCaptureUseCases.add(androidx.camera.core.impl.y_2.b_2.VIDEO_CAPTURE);
            // Value 3 is also in supportedUseCases for VIDEO_CAPTURE alone. The table consulted
            // depends only on whether the type is STREAM_SHARING.
            streamSharingUseCases.put(3L, previewVideoCaptureUseCases);

            Set<androidx.camera.core.impl.y_2.b_2> previewImageVideoCaptureUsaeCases = new HashSet<>();
            previewImageVideoCaptureUsaeCases.add(androidx.camera.core.impl.y_2.b_2.PREVIEW);
            previewImageVideoCaptureUsaeCases.add(androidx.camera.core.impl.y_2.b_2.IMAGE_CAPTURE);
            previewImageVideoCaptureUsaeCases.add(androidx.camera.core.impl.y_2.b_2.VIDEO_CAPTURE);
            streamSharingUseCases.put(4L, previewImageVideoCaptureUsaeCases);
        }
    }
}
