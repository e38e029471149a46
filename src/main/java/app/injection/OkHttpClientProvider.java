/*
 * Builds an OkHttpClient whose only added interceptor logs each call at BASIC level, which covers
 * request and response lines, through Logger2.OkHttpLogger.
 */
package app.injection;

import app.chat2.Logger2;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements Provider {
  /**
   * Holder-class idiom: the single instance is created when the holder class is first used.
   */
  public static final class OkHttpClientProviderHolder {
    public static final OkHttpClientProvider instance = new OkHttpClientProvider();
  }

  @Override
  public final Object get() {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new Logger2.OkHttpLogger());
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.addInterceptor(loggingInterceptor);
    // A new client is built on every get(); nothing is cached here.
    OkHttpClient httpClient = builder.build();
    return httpClient;
  }
}
