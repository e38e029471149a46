/*
 * Implements many single-method callback interfaces in one class, with an int set at construction
 * choosing the behavior where a method has more than one. Depending on the interface, it maps
 * values to booleans or encoded report bytes, ranks media codec infos by name, reads report JSON,
 * reports the app's minimum SDK, forwards task completion and acts as an extractor factory
 * yielding one container extractor. No method changes the object's state, so one instance can be
 * reused for its kind.
 */
package app.camera;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Build;
import android.util.JsonReader;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import components.Component;
import containers.ContainerExtractor;
import deferred.DeferredValue;
import deferred.ValueProvider;
import encoding.StreamEncoder;
import eventstore.EventStore;
import extractors.ExtractorFactory;
import extractors.StreamExtractor;
import formats.ParserRegistry;
import functional.Mapper;
import jsonparse.ReportJsonParser;
import mediautil.MediaUtil;
import mediautil.ValueConsumer;
import platforminfo.InfoRegistry;
import reportcodec.ReportCodec;
import reports.ReportPayload;
import transport.EncodingType;
import transport.PayloadTransform;
import work.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

public final class GenericDelegate implements Mapper,
        CapturePipeline.ResultWaiter.Check,
        ValueConsumer,
        MediaCodecUtil.e_2,
        ExtractorFactory,
        Task.Notifier,
        Component.Hook,
        EventStore.RowMapper,
        InfoRegistry.Hook,
        DeferredValue.Handler,
        ReportJsonParser.ObjectReader,
        PayloadTransform {

    /**
     * Branch selector for apply and readJson only; it holds the constructor's kind argument
     * unchanged.
     */
    public final int ownerHashCode;

    public GenericDelegate(int kind) {
        this.ownerHashCode = kind;
    }

    /**
     * Returns this unchanged: the factory holds no settings, so the provider is ignored, as is the
     * flag in withSilentMode below.
     */
    @Override
    public final ExtractorFactory withOwner(ParserRegistry.Provider audioSink) {
        return this;
    }

    @Override
    public final void accept(Object obj) {
        ((androidx.media3.exoplayer.source.p_2.b_2) obj).b.release();
    }

    /**
     * kind 0 maps any input to TRUE, kind 22 reports whether the cursor has at least one row, and
     * any other kind encodes a ReportPayload with ReportCodec.ENCODER.
     */
    @Override
    public final Object apply(Object obj) {

        switch (this.ownerHashCode) {

            case 0:
                Void inviteFragment = (Void) obj;
                return Boolean.TRUE;
            case 22:
                Cursor makeStringContactData = (Cursor) obj;

                EncodingType mBottomMostItem = EventStore.DEFAULT_ENCODING;
                // An empty cursor gives false; the cursor is neither moved nor closed here.
                return makeStringContactData.getCount() > 0;
            default:
                ReportPayload payload = (ReportPayload) obj;
                payload.getClass();
                StreamEncoder encoder = ReportCodec.ENCODER;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(payload, byteArrayOutputStream);
                } catch (IOException e) {
                    // Encoding errors are ignored; the bytes written so far are returned.
                }
                return byteArrayOutputStream.toByteArray();

        }
    }


    @Override
    public final ExtractorFactory withSilentMode(boolean z) {
        return this;
    }

    /**
     * The boolean argument is ignored; the observer is told that the task is done.
     */
    @Override
    public final void notifyDone(Task.Observer observer, Task task, boolean z) {
        observer.onTaskDone(task);
    }

    @Override
    public final void onEventReceived(ValueProvider provider) {
    }

    /**
     * Scores a codec info by name: a name starting with "OMX.google" or "c2.android" scores 1,
     * "OMX.MTK.AUDIO.DECODER.RAW" scores -1 below SDK level 26, and anything else 0. Example:
     * "c2.android.aac.decoder" scores 1 at any level.
     */
    @Override
    public final int d(Object o) {
        androidx.media3.exoplayer.mediacodec.d_2 mediaCodecInfo = (androidx.media3.exoplayer.mediacodec.d_2) o;
        Pattern pattern = MediaCodecUtil.a;
        String name = mediaCodecInfo.a;

        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        if (MediaUtil.SDK_LEVEL < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }


    /**
     * Returns CapturePipeline.isConverged with false as its second argument, unchanged.
     */
    @Override
    public final boolean isCaptureReady(TotalCaptureResult result) {
        int initialValue = CapturePipeline.Step.INITIAL_VALUE;
        return CapturePipeline.isConverged(result, false);
    }


    /**
     * kind 25 parses an entry; every other kind parses a record.
     */
    @Override
    public final Object readJson(JsonReader reader) throws IOException {

        switch (this.ownerHashCode) {
            case 25:
                return ReportJsonParser.parseEntry(reader);
            default:
                return ReportJsonParser.parseRecord(reader);
        }

    }

    /**
     * ApplicationInfo.minSdkVersion exists only from API 24, so older releases and a missing
     * ApplicationInfo both yield an empty string.
     */
    @Override
    public final String getMinSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo == null || Build.VERSION.SDK_INT < 24 ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    /**
     * The uri and map are ignored; each call builds a new array holding a new ContainerExtractor,
     * so callers never share an extractor instance.
     */
    @Override
    public final StreamExtractor[] createExtractors(Uri uri, Map map) {
        return createDefaultExtractors();
    }

    public final StreamExtractor[] createDefaultExtractors() {
        return new StreamExtractor[]{new ContainerExtractor()};
    }
}
