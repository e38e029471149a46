/*
 * Wraps an HttpURLConnection so every access to the request or response also fills a
 * TraceMetricBuilder. The first of connect or any reader starts the timer and sets the start time;
 * the first response query also stamps a request start time. Each reader records the request
 * method, response code and content type, and hands body streams to InstrumentedInputStream or
 * InstrumentedOutputStream along with the same builder and timer. IOExceptions are passed to
 * ErrorLogger and then rethrown unchanged, so callers see the same failures as with the bare
 * connection.
 */
package network.instrumented;

import app.errors.ErrorLogger;
import app.trace.TraceMetricBuilder;
import com.google.protobuf.q_2;
import perf.logging.PerfLogger;
import perf.proto.NetworkRequestMetric;
import perf.timing.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Wrapper for {@link java.net} URL connection, which records the relevant fields of a
 * {@link java.net.HttpURLConnection} object into a {@link TraceMetricBuilder}
 *
 * <p>The user can use this to wrap {@code HttpURLConnection} objects.
 */
public final class InstrumentedConnection {

  /**
   * -1 means the timer has not been started yet; connect and recordRequestMethod both set it once
   * and never reset it.
   */
  public long connectStartTime = -1;
  /**
   * -1 means no response has been asked for yet; set once by the first getResponseCode or
   * getResponseMessage call.
   */
  public long requestStartTime = -1;
  public final Timer timer;
  public final HttpURLConnection connection;
  public final TraceMetricBuilder metricBuilder;

  public InstrumentedConnection(
      HttpURLConnection connection, Timer timer, TraceMetricBuilder trace) {
    this.connection = connection;
    this.metricBuilder = trace;
    this.timer = timer;

    // The URL is recorded up front, so even a connection that fails on its first call reports
    // which URL it targeted.
    trace.setUrl(connection.getURL().toString());
  }

  public int getResponseCode() throws IOException {
    recordRequestMethod();
    // Only the first response query stamps the time: if getResponseCode is first called at elapsed
    // 120 and again at 300, requestStartTime stays 120.
    if (requestStartTime == -1) {
      requestStartTime = timer.getElapsedTime();
      // Record the time at which the response was first requested.
      q_2.a_2 protoBuilder = metricBuilder.protoBuilder;
      protoBuilder.r();
      NetworkRequestMetric.setRequestStartTimeUs(
          (NetworkRequestMetric) protoBuilder.e, requestStartTime);
    }
    try {
      int responseCode = connection.getResponseCode();

      metricBuilder.setResponseCode(responseCode);
      return responseCode;
    } catch (IOException e) {
      ErrorLogger.logError(timer, metricBuilder, metricBuilder);
      throw e; // re-throw exception after logging error, do not alter usage
    }
  }

  /**
   * Records the same method and request start as getResponseCode; after reading the message it
   * also queries the response code so the builder gets a code as well.
   */
  public String getResponseMessage() throws IOException {
    HttpURLConnection delegate = connection;
    recordRequestMethod();
    if (requestStartTime == -1) {
      requestStartTime = timer.getElapsedTime();
      // Record the time at which the response was first requested.
      q_2.a_2 protoBuilder = metricBuilder.protoBuilder;
      protoBuilder.r();
      NetworkRequestMetric.setRequestStartTimeUs(
          (NetworkRequestMetric) protoBuilder.e, requestStartTime);
    }
    try {
      String responseMessage = delegate.getResponseMessage();

      metricBuilder.setResponseCode(delegate.getResponseCode());
      return responseMessage;
    } catch (IOException e) {
      ErrorLogger.logError(timer, metricBuilder, metricBuilder);
      throw e; // re-throw exception after logging error, do not alter usage
    }
  }

  public InputStream getErrorStream() {
    HttpURLConnection connection = this.connection;
    TraceMetricBuilder metricBuilder = this.metricBuilder;

    recordRequestMethod();

    // A failure to read the code is only logged at debug level here, so getErrorStream itself
    // never throws and still returns the error stream.
    try {
      metricBuilder.setResponseCode(connection.getResponseCode());
    } catch (java.io.IOException e) {
      LOG.logDebug("IOException thrown trying to obtain the response code");
    }

    InputStream input = connection.getErrorStream();
    // A null error stream is returned as-is instead of being wrapped.
    return (input != null) ? new InstrumentedInputStream(input, metricBuilder, timer) : input;
  }

  /**
   * Unlike the readers, this does not call recordRequestMethod or start the timer; it only wraps a
   * non-null output stream with the shared builder and timer.
   */
  public OutputStream getOutputStream() throws IOException {
    Timer timer = this.timer;
    TraceMetricBuilder metricBuilder = this.metricBuilder;
    try {
      OutputStream output = connection.getOutputStream();
      return (output != null) ? new InstrumentedOutputStream(output, metricBuilder, timer) : output;
    } catch (IOException e) {
      ErrorLogger.logError(timer, metricBuilder, metricBuilder);
      throw e; // re-throw exception after logging error, do not alter usage
    }
  }

  public Object getContent() throws IOException {
    Timer timer = this.timer;

    recordRequestMethod();

    HttpURLConnection connection = this.connection;
    TraceMetricBuilder metricBuilder = this.metricBuilder;

    int responseCode = connection.getResponseCode();
    metricBuilder.setResponseCode(responseCode);

    Object content;
    try {
      content = connection.getContent();
    } catch (IOException e) {
      ErrorLogger.logError(timer, metricBuilder, metricBuilder);
      throw e; // re-throw exception after logging error, do not alter usage
    }

    // A stream result is wrapped and handed the builder and timer; any other content is complete
    // now, so content type, length and end time are recorded and the builder is stopped right
    // away.
    if (content instanceof InputStream) {
      metricBuilder.setContentType(connection.getContentType());
      content = new InstrumentedInputStream((InputStream) content, metricBuilder, timer);
    } else {
      metricBuilder.setContentType(connection.getContentType());
      metricBuilder.setResponseContentLength(connection.getContentLength());
      metricBuilder.setEndTime(timer.getElapsedTime());
      metricBuilder.stop();
    }

    return content;
  }

  /**
   * Same steps as getContent, but asks the connection for content matching the given types.
   */
  public Object getContentWithTypes(Class[] types) throws IOException {
    Timer timer = this.timer;

    recordRequestMethod();

    HttpURLConnection connection = this.connection;
    TraceMetricBuilder metricBuilder = this.metricBuilder;

    int responseCode = connection.getResponseCode();
    metricBuilder.setResponseCode(responseCode);

    Object content;

    try {
      content = connection.getContent(types);
    } catch (IOException e) {
      ErrorLogger.logError(timer, metricBuilder, metricBuilder);
      throw e; // re-throw exception after logging error, do not alter usage
    }

    if (content instanceof InputStream) {
      metricBuilder.setContentType(connection.getContentType());
      content = new InstrumentedInputStream((InputStream) content, metricBuilder, timer);
    } else {
      metricBuilder.setContentType(connection.getContentType());
      metricBuilder.setResponseContentLength(connection.getContentLength());
      metricBuilder.setEndTime(timer.getElapsedTime());
      metricBuilder.stop();
    }

    return content;
  }

  public InputStream getInputStream() throws IOException {
    Timer timer = this.timer;

    recordRequestMethod();

    HttpURLConnection connection = this.connection;
    TraceMetricBuilder metricBuilder = this.metricBuilder;

    int responseCode = connection.getResponseCode();
    metricBuilder.setResponseCode(responseCode);

    // Code and content type are recorded before the body stream is opened, so both are set even if
    // opening it throws.
    metricBuilder.setContentType(connection.getContentType());

    try {
      InputStream inputStream = connection.getInputStream();
      return (inputStream != null)
          ? new InstrumentedInputStream(inputStream, metricBuilder, timer)
          : inputStream;
    } catch (IOException e) {
      ErrorLogger.logError(timer, metricBuilder, metricBuilder);
      throw e; // re-throw exception after logging error, do not alter usage
    }
  }

  /**
   * Starts the timer only if no earlier reader did; whichever of connect or recordRequestMethod
   * runs first fixes connectStartTime.
   */
  public void connect() throws IOException {
    if (connectStartTime == -1) {
      timer.start();
      long startUs = timer.startTime;
      connectStartTime = startUs;
      metricBuilder.setStartTime(startUs);
    }

    try {
      connection.connect();
    } catch (IOException e) {
      ErrorLogger.logError(timer, metricBuilder, metricBuilder);
      throw e; // re-throw exception after logging error, do not alter usage
    }
  }

  /**
   * equals, hashCode and toString all forward to the wrapped connection.
   */
  @Override
  public boolean equals(Object obj) {
    return connection.equals(obj);
  }

  @Override
  public int hashCode() {
    return connection.hashCode();
  }

  @Override
  public String toString() {
    return connection.toString();
  }

  /**
   * Besides recording the method, this starts the timer on first use, which is why each reader
   * calls it before touching the connection.
   */
  public void recordRequestMethod() {
    if (connectStartTime == -1) {
      timer.start();

      long startUs = timer.startTime;
      connectStartTime = startUs;

      metricBuilder.setStartTime(startUs);
    }
    HttpURLConnection delegate = connection;

    String httpMethod = delegate.getRequestMethod();
    // With no method set, the doOutput flag decides: true records "POST", false records "GET".
    if (httpMethod != null) {
      metricBuilder.setRequestMethod(httpMethod);
    } else if (delegate.getDoOutput()) {
      metricBuilder.setRequestMethod("POST");
    } else {
      metricBuilder.setRequestMethod("GET");
    }
  }

  public static final PerfLogger LOG = PerfLogger.getInstance();
}
