/*
 * Hands out the Gson instance held statically by JsonCodec, so every caller shares one object;
 * checkNotNull throws NullPointerException if that field is null.
 */
package app.injection;

import com.google.gson.Gson;

import app.chat2.JsonCodec;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GsonProvider implements Provider {
  public static final class GsonProviderHolder {
    public static final GsonProvider instance = new GsonProvider();
  }

  @Override
  public final Object get() {
    Gson gson = JsonCodec.gson;
    Preconditions.checkNotNull(gson);
    return gson;
  }
}
