/*
 * Sits between a network call and its WebSocketClient callback, filling a per-callback
 * TraceMetricBuilder before each event is forwarded. The constructor stores the caller's timer and
 * start time and builds the metric builder from the transport manager. onFailure copies the
 * request URL and method into the builder and hands it to ErrorLogger, while onResponse reads the
 * end time and passes the response and both times to FirebasePerfOkHttpClient.a. In both paths the
 * metrics work runs first and the delegate is called last.
 */
package network.instrumented;

import app.call.NetworkCall;
import app.errors.ErrorLogger;
import app.network.RequestUrl;
import app.network.WebSocketClient;
import app.network.WebSocketRequest;
import app.network.WebSocketResponse;
import app.trace.TraceMetricBuilder;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import perf.timing.Timer;
import perf.transport.TransportManager;

import java.io.IOException;

/**
 * Callback wrapper that records network metrics of a call before forwarding it to the wrapped
 * callback.
 */
public final class InstrumentedCallback implements WebSocketClient {

    public final WebSocketClient delegate;
    public final TraceMetricBuilder metricBuilder;
    /**
     * Supplied by the caller and never re-read from the timer; both callbacks report it as the
     * start of the call.
     */
    public final long startTime;
    public final Timer timer;

    public InstrumentedCallback(
            WebSocketClient delegate, TransportManager transportManager, Timer timer, long startTime) {
        this.delegate = delegate;
        this.metricBuilder = new TraceMetricBuilder(transportManager);
        this.startTime = startTime;
        this.timer = timer;
    }

    @Override
    public void onFailure(NetworkCall call, IOException e) {
        WebSocketRequest originalRequest = call.originalRequest;
        // URL and method are copied only when present, so a call with no original request still
        // gets its start time set and the error logged.
        if (originalRequest != null) {
            RequestUrl url = originalRequest.url;
            if (url != null) {
                this.metricBuilder.setUrl(url.getUrl().toString());
            }
            String method = originalRequest.method;
            if (method != null) {
                this.metricBuilder.setRequestMethod(method);
            }
        }
        this.metricBuilder.setStartTime(startTime);

        ErrorLogger.logError(timer, metricBuilder, metricBuilder);
        this.delegate.onFailure(call, e);
    }

    @Override
    public void onResponse(NetworkCall call,
                           WebSocketResponse response) {
        // Taken before the delegate runs, so time spent inside the delegate's onResponse is not
        // counted in the end time.
        long endTime = timer.getElapsedTime();

        FirebasePerfOkHttpClient.a(response, metricBuilder, startTime, endTime);
        this.delegate.onResponse(call, response);
    }
}
