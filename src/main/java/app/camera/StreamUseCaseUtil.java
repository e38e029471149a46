/*
 * Checks and applies camera2 stream use case values for CameraX use cases. Two static tables,
 * filled once at class load and only on API 33 or later, map a value to capture types: one for
 * single use cases, one for stream sharing, where the whole combination must match.
 * applyStreamUseCase writes a value into a new config built from an existing one. The capture mode
 * check reads the ZSL-disabled and image capture mode options.
 */
package app.camera;

import android.os.Build;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StreamUseCaseUtil {

    /**
     * Config key holding a long, the same type as the keys of both tables.
     */
    public static final Config.Option streamUseCaseKey =
            Config.Option.create("camera2.streamSpec.streamUseCase", long.class);

    /**
     * Maps a stream use case value to the single capture types it allows; left empty below API 33.
     */
    public static final HashMap<Long, Set<UseCaseConfigFactory.CaptureType>> supportedUseCases;

    /**
     * Maps a value to the exact set of capture types a stream sharing combination must contain;
     * left empty below API 33.
     */
    public static final HashMap<Long, Set<UseCaseConfigFactory.CaptureType>> streamSharingUseCases;

    @SuppressWarnings("unchecked")
    public static Camera2ImplConfig applyStreamUseCase(
            Config sessionConfig,
            long streamUseCase
    ) {
        // A config already holding the same value yields null rather than a new config, so callers
        // must read null as nothing to change.
        if (sessionConfig.containsOption(streamUseCaseKey)
                && ((Long) sessionConfig.retrieveOption(streamUseCaseKey)).longValue() == streamUseCase) {
            // No operation to apply
            return null;
        }

        // The value is inserted into a new bundle built from the config, and that bundle becomes
        // the returned Camera2ImplConfig.
        MutableOptionsBundle configBuilder = MutableOptionsBundle.from(sessionConfig);
        configBuilder.insertOption(StreamUseCaseUtil.streamUseCaseKey, streamUseCase);
        return new Camera2ImplConfig(configBuilder);
    }

    /**
     * Returns {@code true} if the stream use case is supported with the provided combination.
     */
    public static boolean isStreamUseCaseSupported(
            UseCaseConfigFactory.CaptureType useCaseType,
            long streamUseCase,
            List<UseCaseConfigFactory.CaptureType> combinationList
    ) {
        // The tables are empty below API 33 anyway; this guard returns false before any lookup.
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        if (useCaseType == UseCaseConfigFactory.CaptureType.STREAM_SHARING) {
            if (!StreamUseCaseUtil.streamSharingUseCases.containsKey(streamUseCase)) {
                return false;
            }
            Set<UseCaseConfigFactory.CaptureType> requiredCombinationSet =
                    StreamUseCaseUtil.streamSharingUseCases.get(streamUseCase);
            // Only size and membership are compared: for value 3, [PREVIEW, VIDEO_CAPTURE] passes
            // and [PREVIEW] fails on size, and [PREVIEW, PREVIEW] also passes, since it has two
            // entries and each is in the set.
            if (combinationList.size() != requiredCombinationSet.size()) {
                return false;
            }
            for (UseCaseConfigFactory.CaptureType useCase : combinationList) {
                if (!requiredCombinationSet.contains(useCase)) {
                    return false;
                }
            }
            return true;
        }
        // For any type other than STREAM_SHARING, the value must be a key whose set holds the
        // type: value 1 with IMAGE_ANALYSIS gives true, value 2 with PREVIEW gives false.
        return StreamUseCaseUtil.supportedUseCases.containsKey(streamUseCase)
                && StreamUseCaseUtil.supportedUseCases.get(streamUseCase).contains(useCaseType);
    }

    /** Returns {@code true} if the config selects capture mode 2 for the use case type with ordinal 0. */
    public static boolean isCaptureModeSupported(
            Config config,
            UseCaseConfigFactory.CaptureType useCaseType
    ) {
        // A missing option defaults to FALSE, so a config without it counts as not disabled.
        boolean disabled = (Boolean) config.retrieveOption(UseCaseConfig.OPTION_ZSL_DISABLED, Boolean.FALSE);
        if (disabled) {
            return false;
        }

        final Config.Option captureModeKey = ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE;
        // Without an image capture mode there is nothing to compare, so the answer is false.
        if (!config.containsOption(captureModeKey)) {
            return false;
        }

        final int captureMode = (Integer) config.retrieveOption(captureModeKey);
        // Both conditions must hold; for example, capture mode 2 with a type of ordinal 1 gives
        // false.
        return (useCaseType.ordinal()) == 0 && captureMode == 2;
    }

    static {
        supportedUseCases = new HashMap<>();
        streamSharingUseCases = new HashMap<>();
        // On older releases both tables stay empty, so every lookup above misses.
        if (Build.VERSION.SDK_INT >= 33) {
            // Keys are camera2 stream use case values.
            Set<UseCaseConfigFactory.CaptureType> previewUseCase = new HashSet<>();
            previewUseCase.add(UseCaseConfigFactory.CaptureType.PREVIEW);
            supportedUseCases.put(4L, previewUseCase);

            Set<UseCaseConfigFactory.CaptureType> previewAnalysisUseCases = new HashSet<>();
            previewAnalysisUseCases.add(UseCaseConfigFactory.CaptureType.PREVIEW);
            previewAnalysisUseCases.add(UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS);
            supportedUseCases.put(1L, previewAnalysisUseCases);

            Set<UseCaseConfigFactory.CaptureType> imageCaptureUseCase = new HashSet<>();
            imageCaptureUseCase.add(UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE);
            supportedUseCases.put(2L, imageCaptureUseCase);

            Set<UseCaseConfigFactory.CaptureType> videoCaptureUseCase = new HashSet<>();
            videoCaptureUseCase.add(UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE);
            supportedUseCases.put(3L, videoCaptureUseCase);

            Set<UseCaseConfigFactory.CaptureType> previewVideoCaptureUseCases = new HashSet<>();
            previewVideoCaptureUseCases.add(UseCaseConfigFactory.CaptureType.PREVIEW);
            previewVideoCaptureUseCases.add(UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE);
            // Value 3 sits in both tables: a single lookup allows only VIDEO_CAPTURE, while stream
            // sharing requires PREVIEW plus VIDEO_CAPTURE; whether the type is STREAM_SHARING
            // decides which table applies.
            streamSharingUseCases.put(3L, previewVideoCaptureUseCases);

            Set<UseCaseConfigFactory.CaptureType> previewImageVideoCaptureUsaeCases = new HashSet<>();
            previewImageVideoCaptureUsaeCases.add(UseCaseConfigFactory.CaptureType.PREVIEW);
            previewImageVideoCaptureUsaeCases.add(UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE);
            previewImageVideoCaptureUsaeCases.add(UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE);
            // Value 4 likewise allows only PREVIEW as a single use case, but stream sharing needs
            // all three of PREVIEW, IMAGE_CAPTURE and VIDEO_CAPTURE.
            streamSharingUseCases.put(4L, previewImageVideoCaptureUsaeCases);
        }
    }
}
