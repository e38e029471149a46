package network.instrumented;

import app.trace.TraceMetricBuilder;
import perf.timing.Timer;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import java.io.IOException;

/**
 * Wrapper for a {@link org.apache.http.client.ResponseHandler}, which records the relevant fields
 * of an {@link org.apache.http.HttpResponse} to a {@link TraceMetricBuilder} before forwarding the
 * response to the wrapped handler.
 */
public final class InstrumentedResponseHandler<T> implements ResponseHandler<T> {

  public final ResponseHandler<? extends T> delegate;
  public final Timer timer;
  public final TraceMetricBuilder metricBuilder;

  public InstrumentedResponseHandler(
      ResponseHandler<? extends T> delegate, Timer timer, TraceMetricBuilder trace) {
    this.delegate = delegate;
    this.timer = timer;
    this.metricBuilder = trace;
  }

  @Override
  public T handleResponse(HttpResponse response) throws IOException {
    // End time is taken before the headers are read. The metric is stopped before the wrapped
    // handler runs, so the handler's own work is not timed and the metric is already stopped if
    // the handler throws.
    long endTime = timer.getElapsedTime();
    metricBuilder.setEndTime(endTime);

    metricBuilder.setResponseCode(response.getStatusLine().getStatusCode());
    Long responseContentLength = ResponseHeaders.getContentLength(response);
    // Length and type are set only when the header is present.
    if (responseContentLength != null) {
      metricBuilder.setResponseContentLength(responseContentLength);
    }
    String contentType = ResponseHeaders.getContentType(response);
    if (contentType != null) {
      metricBuilder.setContentType(contentType);
    }
    metricBuilder.stop();

    return delegate.handleResponse(response);
  }
}
