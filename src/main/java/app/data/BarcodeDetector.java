/*
 * Binder interface with a single call that takes a wrapper and options and returns a detector
 * proxy.
 */
package app.data;

import android.os.IInterface;
import android.os.RemoteException;

public interface BarcodeDetector extends IInterface {
  BarcodeDetectorProxy createDetector(final U5.b_2 wrapper, final ChatDatabase options) throws RemoteException;
}
