package app.injection;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import app.bifrost.MessageFlowSource;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import app.network.HttpClient;
import app.protocol.ProtocolAdapterFactory;
import app.request2.UrlRequestProvider;
import app.socket.SocketAdapter;
import app.socket.SocketEventStream;
import dagger.internal.Preconditions;
import app.websocket.Lifecycle;
import app.websocket.WebSocketBuilder;
import net.synovel.GsonConverter;

public final class ChatServiceProvider implements Provider {
  public final Provider<Application> applicationProvider;
  public final Provider<HttpClient> clientProvider;
  public final Provider<Gson> gsonProvider;
  public final Provider<Lifecycle> lifecycleProvider;

  @Override
  public final Object get() {
    Context application = this.applicationProvider.get();
    HttpClient client = this.clientProvider.get();
    Lifecycle lifecycle = this.lifecycleProvider.get();
    Gson gson = this.gsonProvider.get();
    // R.string.chat_websocket_uri
    String string = application.getString(2132017440);
    WebSocketBuilder.WebSocketBuilderConfig builderConfig = new WebSocketBuilder.WebSocketBuilderConfig();
    // The socket factory opens connections through the injected client, using the URL taken from
    // the string resource.
    SocketEventStream.Factory socketEventStreamFactory = new SocketEventStream.Factory(new SocketAdapter(client, new UrlRequestProvider(string)));
    builderConfig.socketFactory = socketEventStreamFactory;
    builderConfig.lifecycle = lifecycle;
    GsonConverter.Factory factory = new GsonConverter.Factory(gson);
    // The Gson converter and the protocol adapter must be registered before build(), which
    // produces the configured instance.
    builderConfig.converterFactories.add(factory);
    ProtocolAdapterFactory factory2 = new ProtocolAdapterFactory();
    builderConfig.protocolAdapterFactories.add(factory2);
    // The cast throws ClassCastException if create() yields another type; the null check covers a
    // null result.
    MessageFlowSource create = (MessageFlowSource) builderConfig.build().create();
    Preconditions.checkNotNull(create);
    return create;
  }

  /**
   * Parameter order (application, client, lifecycle, gson) differs from the field order, and
   * callers must follow it.
   */
  public ChatServiceProvider(InstanceFactory provider, Provider provider2, Provider provider3, Provider provider4) {
    this.applicationProvider = provider;
    this.clientProvider = provider2;
    this.lifecycleProvider = provider3;
    this.gsonProvider = provider4;
  }
}
