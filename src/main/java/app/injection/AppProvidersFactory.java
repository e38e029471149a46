/*
 * Serves six bindings through one Provider class, chosen by the integer kind. Kinds 0 to 2 fetch
 * an AppDatabase from a wrapped Provider and return one of its DAOs. Kind 3 builds an
 * AudioInputManager from a provided Context. Kind 4 builds a MediaRepository from a provided
 * ShortCodesRepository. Every other kind returns the serverConfig held by a ProviderModule.
 * Nothing is cached, so each get() call queries the wrapped provider or module again.
 */
package app.injection;

import android.content.Context;

import com.beldavio.android_app.data.AppDatabase;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import dagger.internal.Preconditions;

import app.calls.CallHistoryDao;
import app.department.DepartmentDao;
import app.phonebook.PhoneBookDao;
import app.call.audio.AudioInputManager;
import app.data.users.ShortCodesRepository;
import app.auth.token.ServerConfig;
import media.MediaRepository;
import modules.ProviderModule;

public final class AppProvidersFactory implements Provider {
    // Selects which binding get() produces from the source object.
    public final int kind;
    /**
     * Must be a Provider for kinds 0 to 4 and a ProviderModule for any other kind. get() casts it
     * without checking, so a mismatched pair fails with ClassCastException.
     */
    public final Object source;

    public AppProvidersFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                AppDatabase db = (AppDatabase) ((Provider) source).get();
                // A null database throws here, before any DAO getter runs.
                Intrinsics.checkNotNullParameter(db, "db");
                CallHistoryDao callHistoryDao = db.getCallHistoryDao();
                Preconditions.checkNotNull(callHistoryDao);
                return callHistoryDao;
            case 1:
                AppDatabase db2 = (AppDatabase) ((Provider) source).get();
                Intrinsics.checkNotNullParameter(db2, "db");
                DepartmentDao clientDao = db2.getDepartmentDao();
                Preconditions.checkNotNull(clientDao);
                return clientDao;
            case 2:
                AppDatabase db3 = (AppDatabase) ((Provider) source).get();
                Intrinsics.checkNotNullParameter(db3, "db");
                PhoneBookDao meetingRoomDao = db3.getPhoneBookDao();
                Preconditions.checkNotNull(meetingRoomDao);
                return meetingRoomDao;
            case 3:
                Context ctx = (Context) ((Provider) source).get();
                return new AudioInputManager(ctx);
            case 4:
                ShortCodesRepository repository = (ShortCodesRepository) ((Provider) source).get();
                return new MediaRepository(repository);
            default:
                // Any kind outside 0 to 4, for example 7 or -1, lands here.
                ServerConfig serverConfig = ((ProviderModule) source).serverConfig;
                // A null serverConfig throws NullPointerException with this message instead of
                // being returned.
                Preconditions.checkNotNull(serverConfig, "Cannot return null from a non-@Nullable @Provides method");
                return serverConfig;
        }
    }
}
