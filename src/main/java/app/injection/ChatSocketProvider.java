/*
 * Builds the chat WebSocket client. On each get() it pulls the Application, OkHttpClient, Scarlet
 * Lifecycle and Gson from four providers and reads the socket URI from a string resource. It then
 * assembles a Scarlet instance that exposes the MessageFlowSource interface. Messages are
 * converted with Gson, and streams are adapted to RxJava 2 types. A new Scarlet and service are
 * built on every call.
 */
package app.injection;

import dagger.internal.InstanceFactory;
import android.app.Application;

import com.google.gson.Gson;
import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher;
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket;
import com.tinder.scarlet.websocket.okhttp.request.StaticUrlRequestFactory;

import app.bifrost.MessageFlowSource;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChatSocketProvider implements Provider {
   public final Provider<Application> applicationProvider;
   public final Provider<OkHttpClient> clientProvider;
   public final Provider<Lifecycle> lifecycleProvider;
   public final Provider<Gson> gsonProvider;

   /**
    * The application comes from Dagger's InstanceFactory, which returns one fixed instance. The
    * other three are plain Providers assigned to typed fields.
    */
   public ChatSocketProvider(InstanceFactory applicationProvider, Provider clientProvider, Provider lifecycleProvider, Provider gsonProvider) {
      this.applicationProvider = applicationProvider;
      this.clientProvider = clientProvider;
      this.lifecycleProvider = lifecycleProvider;
      this.gsonProvider = gsonProvider;
   }

   @Override
   public final Object get() {
      Application application = this.applicationProvider.get();
      OkHttpClient client = this.clientProvider.get();
      Lifecycle lifecycle = this.lifecycleProvider.get();
      Gson gson = this.gsonProvider.get();
      // R.string.chat_websocket_uri
      String uri = application.getString(2132017440);
      Scarlet.Builder builder = new Scarlet.Builder();
      // StaticUrlRequestFactory gives every connection attempt this one URI, so the address is
      // fixed for the life of the built service.
      StaticUrlRequestFactory urlRequestFactory = new StaticUrlRequestFactory(uri);
      OkHttpClientWebSocketConnectionEstablisher connectionEstablisher = new OkHttpClientWebSocketConnectionEstablisher(client, urlRequestFactory);
      OkHttpWebSocket.Factory webSocketFactory = new OkHttpWebSocket.Factory(connectionEstablisher);
      builder.webSocketFactory(webSocketFactory);
      // The Scarlet lifecycle decides when the socket is opened and closed, so this provider must
      // supply one that starts.
      builder.lifecycle(lifecycle);
      GsonMessageAdapter.Factory messageAdapterFactory = new GsonMessageAdapter.Factory(gson);
      builder.addMessageAdapterFactory(messageAdapterFactory);

      // Lets MessageFlowSource methods declare RxJava 2 stream return types.
      RxJava2StreamAdapterFactory streamAdapterFactory = new RxJava2StreamAdapterFactory();
      builder.addStreamAdapterFactory(streamAdapterFactory);
      // Scarlet's create() returns a runtime implementation of the MessageFlowSource interface,
      // built from the adapters registered above.
      MessageFlowSource service = (MessageFlowSource)builder.build().create(MessageFlowSource.class);
      // Dagger's check throws a NullPointerException if the service is null, since a provided
      // value may not be null.
      Preconditions.checkNotNullFromProvides(service);
      return service;
   }
}
