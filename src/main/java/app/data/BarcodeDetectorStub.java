/*
 * Makes the outgoing createDetector call. It writes the wrapper and options into a parcel, sends
 * transaction 1, then turns the binder in the reply into a BarcodeDetectorProxy. It reuses a local
 * object when one is found and otherwise wraps the remote binder.
 */
package app.data;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BarcodeDetectorStub extends d6.a_2 implements BarcodeDetector {
  @Override
  public final BarcodeDetectorProxy createDetector(
      final U5.b_2 objectWrapper, final ChatDatabase chatDatabase) throws RemoteException {
    final Parcel obtainParcel = this.obtainParcel();
    int transactionCode = UserRepository.TRANSACTION_CODE;
    obtainParcel.writeStrongBinder(objectWrapper);
    // Marks a non-null parcelable before the options' own fields are written.
    obtainParcel.writeInt(1);
    chatDatabase.writeToParcel(obtainParcel, 0);
    final Parcel transact = this.transact(obtainParcel, 1);
    final IBinder strongBinder = transact.readStrongBinder();
    BarcodeDetectorProxy barcodeDetectorProxy;
    // A null binder in the reply yields a null proxy rather than an exception, so callers must
    // check the result.
    if (strongBinder == null) {
      barcodeDetectorProxy = null;
    } else {
      // queryLocalInterface only returns an object when the binder lives in this process; that
      // object is reused only if it is already a BarcodeDetectorProxy.
      final IInterface queryLocalInterface = strongBinder.queryLocalInterface(
              "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
      if (queryLocalInterface instanceof BarcodeDetectorProxy) {
        barcodeDetectorProxy = (BarcodeDetectorProxy) queryLocalInterface;
      } else {
        // Otherwise a new proxy wraps the remote binder under the same interface descriptor, with
        // 1 as its third constructor argument.
        barcodeDetectorProxy = new BarcodeDetectorProxy(
            strongBinder,
            "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector",
            1);
      }
    }
    // The reply is recycled only after its binder has been read out.
    transact.recycle();
    return barcodeDetectorProxy;
  }

  public BarcodeDetectorStub(
          final IBinder binder,
          final String s,
          final int n) {
    super(binder, s, n);
  }
}
