/*
 * Pairs a name with an AtomicLong count that threads can update without locks, and lets the pair
 * be written to and rebuilt from an Android Parcel. writeToParcel writes the name, then the
 * count's current value. The Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two must change together.
 */
package app.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public final class NamedCounter implements Parcelable {
    public final String name;
    public final AtomicLong count;

    public NamedCounter(String str) {
        this.name = str;
        this.count = new AtomicLong(0L);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeLong(this.count.get());
    }

    public NamedCounter(Parcel parcel) {
        this.name = parcel.readString();
        // A restored counter starts from the parceled value rather than 0.
        this.count = new AtomicLong(parcel.readLong());
    }

    public static final Parcelable.Creator<NamedCounter> CREATOR = new Parcelable.Creator<NamedCounter>() {
        @Override // android.os.Parcelable.Creator
        public NamedCounter createFromParcel(Parcel parcel) {
            return new NamedCounter(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public NamedCounter[] newArray(int size) {
            return new NamedCounter[size];
        }
    };
}
