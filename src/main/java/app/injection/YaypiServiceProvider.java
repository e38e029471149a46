/*
 * Builds the Retrofit-backed ApiService. It derives a client from the injected OkHttpClient,
 * adding a headers interceptor that reads the injected preferences and a 30-second read timeout.
 * It resolves the base URL from a string resource and checks that ApiService is a non-generic
 * interface. Only then does it create the service. Every get() repeats all of these steps and
 * returns a new service over a new Retrofit instance.
 */
package app.injection;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import app.api.ApiService;
import app.prefs.AppPreferences;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class YaypiServiceProvider implements Provider {
  public final Provider<Application> applicationProvider;
  public final Provider<Gson> gsonProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;
  public final Provider<AppPreferences> preferencesProvider;

  @Override
  public final Object get() {
    Context app = this.applicationProvider.get();
    OkHttpClient okHttpClient = this.okHttpClientProvider.get();
    AppPreferences preferences = this.preferencesProvider.get();
    Gson gson = this.gsonProvider.get();
    // newBuilder keeps the injected client's settings and interceptors, so the headers interceptor
    // is appended after them and runs after them on each call.
    OkHttpClient.Builder newBuilder = okHttpClient.newBuilder();
    HeadersInterceptor headersInterceptor = new HeadersInterceptor(preferences);
    newBuilder.interceptors().add(headersInterceptor);
    TimeUnit unit = TimeUnit.SECONDS;
    // 30 seconds becomes 30000 ms, which lies inside the 1 to 2147483647 range the two checks
    // below accept, so neither throws for this constant.
    long millis = unit.toMillis(30L);
    if (millis > 2147483647L) {
      throw new IllegalArgumentException(("timeout" + " too large.").toString());
    }
    if (millis == 0) {
      throw new IllegalArgumentException(("timeout" + " too small.").toString());
    }
    newBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
    OkHttpClient client = newBuilder.build();

    String string = app.getString(2132017333);
    // A trailing slash is appended; for a resource value ending in a segment such as api, the
    // parsed segments become api and an empty string, which passes the check below.
    String baseUrl = string + "/";
    Objects.requireNonNull(baseUrl, "baseUrl == null");
    // HttpUrl.get throws IllegalArgumentException when the string is not a valid http or https
    // URL.
    HttpUrl httpUrl = HttpUrl.get(baseUrl);
    List<String> list3 = httpUrl.pathSegments();
    if (!"".equals(list3.get(list3.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
    }

    // Retrofit puts its built-in converters first, then the Gson factory, then the platform's.
    Retrofit retrofit = new Retrofit.Builder()
        .client(client)
        .baseUrl(httpUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    // Retrofit can only proxy interfaces, so a class here is rejected before any type-parameter
    // walk.
    boolean isInterface = ApiService.class.isInterface();
    if (!isInterface) {
      throw new IllegalArgumentException("API declarations must be interfaces.");
    }
    // Rejects type parameters on the service interface and on any interface it extends.
    ArrayDeque arrayDeque = new ArrayDeque(1);
    arrayDeque.add(ApiService.class);

    while (!arrayDeque.isEmpty()) {
      Class current = (Class) arrayDeque.removeFirst();
      // Example: an ApiService declared with a type parameter T fails on the first pass, and its
      // message has no interface-of suffix because current is ApiService itself.
      if (current.getTypeParameters().length != 0) {
        StringBuilder message = new StringBuilder().append("Type parameters are unsupported on ").append(current.getName());
        if (current != ApiService.class) {
          message.append(" which is an interface of ").append(ApiService.class.getName());
        }
        throw new IllegalArgumentException(message.toString());
      }
      // Super-interfaces are queued, so the whole hierarchy is walked breadth-first.
      Collections.addAll(arrayDeque, current.getInterfaces());
    }

    // Every ApiService call goes through the proxy Retrofit creates on this client.
    ApiService service = retrofit.create(ApiService.class);
    return service;
  }

  /**
   * Parameter order is application, client, preferences, then Gson.
   */
  public YaypiServiceProvider(Provider<Application> provider, Provider<OkHttpClient> provider2, Provider<AppPreferences> provider3, Provider<Gson> provider4) {
    this.applicationProvider = provider;
    this.okHttpClientProvider = provider2;
    this.preferencesProvider = provider3;
    this.gsonProvider = provider4;
  }
}
