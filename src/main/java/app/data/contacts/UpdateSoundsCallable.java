package app.data.contacts;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Applies the update adapter to the whole list and returns handleMultiple()'s result boxed as an Integer.
 */
public final class UpdateSoundsCallable implements Callable {
    public final SoundDaoImpl dao;

    public final List sounds;

    public UpdateSoundsCallable(SoundDaoImpl soundDaoImpl, ArrayList arrayList) {
        this.dao = soundDaoImpl;
        this.sounds = arrayList;
    }

    @Override
    public final Object call() {
        SoundDaoImpl soundDaoImpl = this.dao;
        RoomDatabase roomDatabase = soundDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
            // setTransactionSuccessful() follows only a successful handleMultiple(). If handleMultiple() throws, endTransaction() still runs and the exception
            // propagates.
            int count = soundDaoImpl.updateAdapter.handleMultiple(this.sounds);
            roomDatabase.setTransactionSuccessful();
            return Integer.valueOf(count);
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
