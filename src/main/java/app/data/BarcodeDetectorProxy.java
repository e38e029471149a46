/*
 * Client side of a binder call: writes a wrapped object and frame metadata into a parcel, sends
 * transaction 1 and reads back an array of BarcodeResult.
 */
package app.data;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BarcodeDetectorProxy extends d6.a_2 {
  public final BarcodeResult[] decodeBarcodes(
      final U5.b_2 objectWrapper, final FrameMetadata frameMetadata) throws RemoteException {
    final Parcel obtainParcel = this.obtainParcel();
    int transactionCode = UserRepository.TRANSACTION_CODE;
    obtainParcel.writeStrongBinder(objectWrapper);
    // The 1 marks a non-null parcelable, following the usual AIDL convention, and comes before the
    // frame fields.
    obtainParcel.writeInt(1);
    frameMetadata.writeToParcel(obtainParcel, 0);
    final Parcel transact = this.transact(obtainParcel, 1);
    final BarcodeResult[] array = transact.createTypedArray(BarcodeResult.CREATOR);
    // The typed array is already built from the reply, so recycling the parcel here does not
    // affect the returned result.
    transact.recycle();
    return array;
  }

  public BarcodeDetectorProxy(
          final IBinder binder,
          final String s,
          final int n) {
    super(binder, s, n);
  }
}
