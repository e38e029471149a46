/*
 * Turns each IMeasurementService call into a parcel exchange over the binder given to the
 * constructor. Every method fills a Parcel with its arguments in a fixed order and passes it, with
 * a fixed integer code, to i when a reply is needed or to j when it is not. Methods that return
 * data read their result from the Parcel that i returns, then recycle it. A Parcel carries no
 * field names and is read strictly in sequence, so argument order and codes must stay aligned with
 * the receiving side.
 */
package l6;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends com.google.android.gms.internal.measurement.L_2 implements IMeasurementService {
    public MeasurementServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override // l6.IMeasurementService
    public final void resetAnalyticsData(AppMetadata appMetadata) {
        Parcel data = h();
        // Only the AppMetadata is written. As in the other void calls, no reply Parcel is taken,
        // so nothing comes back to the caller.
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 4);
    }

    @Override // l6.IMeasurementService
    public final void initialize(AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 18);
    }

    @Override // l6.IMeasurementService
    public final void endSession(AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 20);
    }

    @Override // l6.IMeasurementService
    public final void beginSession(AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 6);
    }

    @Override // l6.IMeasurementService
    public final String getAppInstanceId(AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        // The Parcel returned here holds a single string. It is read first, and the reply is
        // recycled before the string is returned.
        Parcel reply = i(data, 11);
        String readString = reply.readString();
        // After recycle the platform may reuse the Parcel, so every read of reply has to happen
        // before this call, as in each method below.
        reply.recycle();
        return readString;
    }

    @Override // l6.IMeasurementService
    public final ServiceResult getAppInstanceInfo(AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        Parcel reply = i(data, 21);
        ServiceResult serviceResult = com.google.android.gms.internal.measurement.N_2.a(reply, ServiceResult.CREATOR);
        reply.recycle();
        return serviceResult;
    }

    @Override // l6.IMeasurementService
    public final List getTriggeredEvents(Bundle bundle, AppMetadata appMetadata) {
        Parcel data = h();
        // AppMetadata is written before the Bundle, the reverse of the parameter order. Because a
        // Parcel is read in sequence, swapping these two lines would change what the other side
        // receives.
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        com.google.android.gms.internal.measurement.N_2.c(data, bundle);
        Parcel reply = i(data, 24);
        // Each element is rebuilt through AppEvent.CREATOR. On Android a list written as null
        // comes back as null rather than empty.
        ArrayList createTypedArrayList = reply.createTypedArrayList(AppEvent.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // l6.IMeasurementService
    public final void unregisterListener(AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 25);
    }

    @Override // l6.IMeasurementService
    public final byte[] getEventPayload(EventParcel eventParcel, String value) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, eventParcel);
        // The string follows the event, and Parcel.writeString also accepts null.
        data.writeString(value);
        Parcel reply = i(data, 9);
        // The payload comes back as a length-prefixed byte array and is returned to the caller as
        // read.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override // l6.IMeasurementService
    public final void logEvent(EventParcel eventParcel, AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, eventParcel);
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 1);
    }

    @Override // l6.IMeasurementService
    public final void setConditionalUserProperty(ConditionalEvent conditionalEvent, AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, conditionalEvent);
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 12);
    }

    @Override // l6.IMeasurementService
    public final void setDefaultEventParameters(Bundle bundle, AppMetadata appMetadata) {
        Parcel data = h();
        // Here the Bundle precedes the metadata, unlike getTriggeredEvents, so each method's write
        // order must be kept as it stands.
        com.google.android.gms.internal.measurement.N_2.c(data, bundle);
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 19);
    }

    @Override // l6.IMeasurementService
    public final void setUserProperty(ConditionalProperty conditionalProperty, AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, conditionalProperty);
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 2);
    }

    @Override // l6.IMeasurementService
    public final void clearStoredData(AppMetadata appMetadata) {
        Parcel data = h();
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        j(data, 26);
    }

    @Override // l6.IMeasurementService
    public final void recordUserAction(long value, String first, String second, String third) {
        Parcel data = h();
        // The long goes first, then the three strings in argument order, each of which may be
        // null.
        data.writeLong(value);
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        j(data, 10);
    }

    @Override // l6.IMeasurementService
    public final List<ConditionalProperty> getUserProperties(String first, String second, boolean flag, AppMetadata appMetadata) {
        Parcel data = h();
        data.writeString(first);
        data.writeString(second);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.N_2.a;
        // The flag is sent as an int, 1 for true and 0 for false, after the two strings and before
        // the metadata.
        data.writeInt(flag ? 1 : 0);
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        Parcel reply = i(data, 14);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // l6.IMeasurementService
    public final List getUserPropertyList(String first, String second, boolean flag, String third) {
        Parcel data = h();
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.N_2.a;
        // The flag follows all three strings here, a different position from getUserProperties,
        // even though both replies are read as ConditionalProperty lists.
        data.writeInt(flag ? 1 : 0);
        Parcel reply = i(data, 15);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // l6.IMeasurementService
    public final List<ConditionalEvent> getConditionalUserPropertiesByApp(String first, String second, String third) {
        Parcel data = h();
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        // Sends only three strings and no AppMetadata, unlike getConditionalUserProperties below,
        // which sends two strings and the metadata under code 16.
        Parcel reply = i(data, 17);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalEvent.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // l6.IMeasurementService
    public final List<ConditionalEvent> getConditionalUserProperties(String first, String second, AppMetadata appMetadata) {
        Parcel data = h();
        data.writeString(first);
        data.writeString(second);
        com.google.android.gms.internal.measurement.N_2.c(data, appMetadata);
        Parcel reply = i(data, 16);
        // Elements are rebuilt with ConditionalEvent.CREATOR, the same element type that
        // getConditionalUserPropertiesByApp reads.
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalEvent.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }
}
