package app.injection;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import j$.util.Objects;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.api.ApiService;
import app.concurrent.CallbackExecutor;
import app.converter.GsonConverterFactory;
import app.inject.Provider;
import app.netutil.Util;
import app.network.HttpClient;
import app.network.HttpUrl;
import app.prefs.YayPreferences;
import app.rest.DefaultConverterFactory;
import app.rest.DefaultFactories;
import app.rest.Platform;
import app.rest.Reflection;
import app.rest.RestClient;
import app.rest.ServiceInvocationHandler;

public final class YaypiServiceProvider implements Provider {
  public final Provider<Application> applicationProvider;
  public final Provider<Gson> gsonProvider;
  public final Provider<HttpClient> okHttpClientProvider;
  public final Provider<YayPreferences> preferencesProvider;

  @Override
  public final Object get() {
    Context app = this.applicationProvider.get();
    HttpClient okHttpClient = this.okHttpClientProvider.get();
    YayPreferences preferences = this.preferencesProvider.get();
    Gson gson = this.gsonProvider.get();
    HttpClient.Builder newBuilder = okHttpClient.newBuilder();
    HeadersInterceptor headersInterceptor = new HeadersInterceptor(preferences);
    // The headers interceptor goes on the new builder, not on the injected client object.
    newBuilder.interceptors.add(headersInterceptor);
    TimeUnit unit = TimeUnit.SECONDS;
    byte[] bytes = Util.bytes;
    // 30 s becomes 30000 ms. The checks below require a value that is nonzero and fits an int
    // before the cast.
    long millis = unit.toMillis(30L);
    if (millis > 2147483647L) {
      throw new IllegalArgumentException(("timeout" + " too large.").toString());
    }
    if (millis == 0) {
      throw new IllegalArgumentException(("timeout" + " too small.").toString());
    }
    newBuilder.readTimeout = (int)millis;
    HttpClient client = new HttpClient(newBuilder);
    ArrayList arrayList = new ArrayList();
    List list2 = Collections.emptyList();

    String string = app.getString(2132017333);
    // A slash is always appended to the resource string; the check below rejects a base whose last
    // path segment is not empty.
    String baseUrl = string + "/";
    Objects.requireNonNull(baseUrl, "baseUrl == null");
    HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
    urlBuilder.parse(null, baseUrl);
    HttpUrl httpUrl = urlBuilder.build();
    List<String> list3 = httpUrl.pathSegments;
    if (!"".equals(list3.get(list3.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
    }

    arrayList.add(new GsonConverterFactory(gson));
    CallbackExecutor platform = Platform.callbackExecutor;
    DefaultFactories defaultCallAdapterFactories = Platform.defaultFactories;

    // No call adapters are supplied here, so the list holds only the platform defaults.
    ArrayList callAdapterFactories = new ArrayList(list2);
    List platformCallAdapters = defaultCallAdapterFactories.callAdapterFactories(platform);
    callAdapterFactories.addAll(platformCallAdapters);
    List converters = defaultCallAdapterFactories.converterFactories();

    int intValue = converters.size();
    // Capacity is 1 + 1 + n: the default factory, then the Gson factory, then the n platform
    // converters, added in that order.
    ArrayList arrayList2 = new ArrayList(1 + arrayList.size() + intValue);
    arrayList2.add(new DefaultConverterFactory());
    arrayList2.addAll(arrayList);
    arrayList2.addAll(converters);
    // Both lists are wrapped read-only before they are handed to the client.
    List converterFactoryList = Collections.unmodifiableList(arrayList2);
    List callAdapterFactoryList = Collections.unmodifiableList(callAdapterFactories);
    platformCallAdapters.size();

    Reflection reflection = Platform.reflection;

    RestClient retrofit = new RestClient(client, httpUrl, converterFactoryList, callAdapterFactoryList);
    boolean isInterface = ApiService.class.isInterface();
    if (!isInterface) {
      throw new IllegalArgumentException("API declarations must be interfaces.");
    }
    // Rejects type parameters on the service interface and on any interface it extends.
    ArrayDeque arrayDeque = new ArrayDeque(1);
    // Breadth-first walk over ApiService and all its superinterfaces.
    arrayDeque.add(ApiService.class);

    while (!arrayDeque.isEmpty()) {
      Class current = (Class) arrayDeque.removeFirst();
      if (current.getTypeParameters().length != 0) {
        StringBuilder message = new StringBuilder().append("Type parameters are unsupported on ").append(current.getName());
        if (current != ApiService.class) {
          message.append(" which is an interface of ").append(ApiService.class.getName());
        }
        throw new IllegalArgumentException(message.toString());
      }
      Collections.addAll(arrayDeque, current.getInterfaces());
    }

    // Loads every declared service method up front when eager validation is on.
    if (retrofit.validateEagerly) {
      Reflection platformX = reflection;
      // Default, static and synthetic methods are skipped; only abstract service methods are
      // loaded.
      for (Method method : ApiService.class.getDeclaredMethods()) {
        if (!platformX.isDefaultMethod(method)) {
          int modifiers = method.getModifiers();
          if (!Modifier.isStatic(modifiers)) {
            Method method2 = method;
            if (!method2.isSynthetic()) {
              retrofit.loadServiceMethod(ApiService.class, method2);
            }
          }
        }
      }
    }

    // Every ApiService call goes through ServiceInvocationHandler on this client.
    ApiService service = (ApiService)Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new ServiceInvocationHandler(retrofit));
    return service;
  }

  /**
   * Parameter order (application, client, preferences, gson) differs from the field order, and
   * callers must follow it.
   */
  public YaypiServiceProvider(Provider<Application> provider, Provider<HttpClient> provider2, Provider<YayPreferences> provider3, Provider<Gson> provider4) {
    this.applicationProvider = provider;
    this.okHttpClientProvider = provider2;
    this.preferencesProvider = provider3;
    this.gsonProvider = provider4;
  }
}
