/*
 * Creates the chat websocket service. It reads the socket URI from a string resource and puts an
 * OkHttp websocket factory, the injected lifecycle, a Gson message adapter and an RxJava2 stream
 * adapter into a Scarlet builder. It then returns the MessageFlowSource that Scarlet generates.
 * The injected lifecycle decides when Scarlet opens and closes the connection. Each get() builds a
 * new Scarlet instance and service.
 */
package app.injection;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import app.bifrost.MessageFlowSource;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory;
import com.tinder.scarlet.websocket.okhttp.request.StaticUrlRequestFactory;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher;
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket;
import dagger.internal.Preconditions;
import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;

public final class ChatServiceProvider implements Provider {
  public final Provider<Application> applicationProvider;
  public final Provider<OkHttpClient> clientProvider;
  public final Provider<Gson> gsonProvider;
  public final Provider<Lifecycle> lifecycleProvider;

  @Override
  public final Object get() {
    Context application = this.applicationProvider.get();
    OkHttpClient client = this.clientProvider.get();
    Lifecycle lifecycle = this.lifecycleProvider.get();
    Gson gson = this.gsonProvider.get();
    // R.string.chat_websocket_uri
    String string = application.getString(2132017440);
    Scarlet.Builder builderConfig = new Scarlet.Builder();
    // StaticUrlRequestFactory makes every connection attempt use the one URI read above.
    OkHttpWebSocket.Factory socketEventStreamFactory = new OkHttpWebSocket.Factory(new OkHttpClientWebSocketConnectionEstablisher(client, new StaticUrlRequestFactory(string)));
    builderConfig.webSocketFactory(socketEventStreamFactory);
    builderConfig.lifecycle(lifecycle);
    GsonMessageAdapter.Factory factory = new GsonMessageAdapter.Factory(gson);
    builderConfig.addMessageAdapterFactory(factory);
    RxJava2StreamAdapterFactory factory2 = new RxJava2StreamAdapterFactory();
    builderConfig.addStreamAdapterFactory(factory2);
    // create() generates the implementation from the MessageFlowSource interface; checkNotNull
    // throws NullPointerException if it returned null.
    MessageFlowSource create = (MessageFlowSource) builderConfig.build().create(MessageFlowSource.class);
    Preconditions.checkNotNull(create);
    return create;
  }

  /**
   * Arguments map to application, client, lifecycle and Gson in that order, which differs from the
   * field declaration order.
   */
  public ChatServiceProvider(InstanceFactory provider, Provider provider2, Provider provider3, Provider provider4) {
    this.applicationProvider = provider;
    this.clientProvider = provider2;
    this.lifecycleProvider = provider3;
    this.gsonProvider = provider4;
  }
}
