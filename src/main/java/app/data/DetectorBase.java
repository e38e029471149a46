/*
 * Abstract base joining GalreNixUiState with BarcodeDetector; VERSION is the constant 0.
 */
package app.data;

public abstract class DetectorBase extends GalreNixUiState implements BarcodeDetector {
  public static final int VERSION;

  static {
    VERSION = 0;
  }
}
