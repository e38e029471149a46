package app.injection;

import app.chat2.Logger2;
import javax.inject.Provider;
import app.logging.LoggingInterceptor;
import app.network.HttpClient;

public final class OkHttpClientProvider implements Provider {
  public static final class OkHttpClientProviderHolder {
    public static final OkHttpClientProvider instance = new OkHttpClientProvider();
  }

  @Override
  public final Object get() {
    // Each get() builds a new client. The logging interceptor at BASIC level is added to the
    // builder before the client is constructed.
    LoggingInterceptor loggingInterceptor = new LoggingInterceptor(new Logger2.OkHttpLogger());
    loggingInterceptor.level = LoggingInterceptor.Level.BASIC;
    HttpClient.Builder builder = new HttpClient.Builder();
    builder.interceptors.add(loggingInterceptor);
    HttpClient httpClient = new HttpClient(builder);
    return httpClient;
  }
}
