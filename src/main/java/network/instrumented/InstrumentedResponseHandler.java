/*
 * Wraps an Apache ResponseHandler so a finished response's timing, status code, content length and
 * content type are recorded in a NetworkRequestMetricBuilder, and the metric is built before the
 * response reaches the wrapped handler.
 */
package network.instrumented;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import java.io.IOException;

/**
 * Wrapper for a {@link org.apache.http.client.ResponseHandler}, which records the relevant fields
 * of an {@link org.apache.http.HttpResponse} to a {@link NetworkRequestMetricBuilder} before forwarding the
 * response to the wrapped handler.
 */
public final class InstrumentedResponseHandler<T> implements ResponseHandler<T> {

  public final ResponseHandler<? extends T> delegate;
  public final Timer timer;
  public final NetworkRequestMetricBuilder metricBuilder;

  public InstrumentedResponseHandler(
      ResponseHandler<? extends T> delegate, Timer timer, NetworkRequestMetricBuilder trace) {
    this.delegate = delegate;
    this.timer = timer;
    this.metricBuilder = trace;
  }

  @Override
  public T handleResponse(HttpResponse response) throws IOException {
    // Read first, so the completion time excludes the delegate's own processing.
    long endTime = timer.getDurationMicros();
    metricBuilder.setTimeToResponseCompletedMicros(endTime);

    metricBuilder.setHttpResponseCode(response.getStatusLine().getStatusCode());
    Long responseContentLength = NetworkRequestMetricBuilderUtil.getApacheHttpMessageContentLength(response);
    // Length and content type are set only when the helper finds them; a response without them
    // leaves those fields unset but still builds the metric.
    if (responseContentLength != null) {
      metricBuilder.setResponsePayloadBytes(responseContentLength);
    }
    String contentType = NetworkRequestMetricBuilderUtil.getApacheHttpResponseContentType(response);
    if (contentType != null) {
      metricBuilder.setResponseContentType(contentType);
    }
    // Built before delegating, so an exception thrown by the wrapped handler still leaves this
    // request's metric recorded.
    metricBuilder.build();

    return delegate.handleResponse(response);
  }
}
