package app.injection;

import dagger.internal.InstanceFactory;
import android.app.Application;

import com.google.gson.Gson;

import app.bifrost.MessageFlowSource;
import app.network.HttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the chat MessageFlowSource from the websocket URI string resource, the HTTP client, a
 * lifecycle object and Gson.
 */
public final class ChatSocketProvider implements Provider {
   public final Provider<Application> applicationProvider;
   public final Provider<HttpClient> clientProvider;
   public final Provider<T8.c_2> lifecycleProvider;
   public final Provider<Gson> gsonProvider;

   public ChatSocketProvider(InstanceFactory applicationProvider, Provider clientProvider, Provider lifecycleProvider, Provider gsonProvider) {
      this.applicationProvider = applicationProvider;
      this.clientProvider = clientProvider;
      this.lifecycleProvider = lifecycleProvider;
      this.gsonProvider = gsonProvider;
   }

   /**
    * Every call builds a new builder and a new service; nothing is cached here.
    */
   @Override
   public final Object get() {
      Application application = this.applicationProvider.get();
      HttpClient client = this.clientProvider.get();
      T8.c_2 lifecycle = this.lifecycleProvider.get();
      Gson gson = this.gsonProvider.get();
      // R.string.chat_websocket_uri
      String uri = application.getString(2132017440);
      T8.f_2.a_2 builder = new T8.f_2.a_2();
      i9.b_2 urlRequestFactory = new i9.b_2(uri);
      h9.a_2 connectionEstablisher = new h9.a_2(client, urlRequestFactory);
      h9.b_2.b_3 webSocketFactory = new h9.b_2.b_3(connectionEstablisher);
      builder.a = webSocketFactory;
      builder.b = lifecycle;
      c9.a_2.a_3 messageAdapterFactory = new c9.a_2.a_3(gson);
      builder.d.add(messageAdapterFactory);

      f9.a_2 streamAdapterFactory = new f9.a_2();
      builder.e.add(streamAdapterFactory);
      // This cast is unchecked and throws ClassCastException if the built object is not a
      // MessageFlowSource.
      MessageFlowSource service = (MessageFlowSource)builder.a().a();
      // Dagger's check throws NullPointerException here, so null never reaches the graph.
      Preconditions.checkNotNullFromProvides(service);
      return service;
   }
}
