package app.data.contacts;

import I3.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Applies the update adapter to the whole list and returns f()'s result boxed as an Integer.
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
        s_2 roomDatabase = soundDaoImpl.database;
        roomDatabase.c();
        try {
            // q() follows only a successful f(). If f() throws, l() still runs and the exception
            // propagates.
            int count = soundDaoImpl.updateAdapter.f(this.sounds);
            roomDatabase.q();
            return Integer.valueOf(count);
        } finally {
            roomDatabase.l();
        }
    }
}
