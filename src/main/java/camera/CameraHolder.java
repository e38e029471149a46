/*
 * Keeps the d_2 value returned by the activity's b call, which is fetched once at construction.
 */
package camera;

import G.X_2;

import L.d_2;

 public final class CameraHolder {
    public final d_2 cameraProvider;

    public CameraHolder(X_2 appCompatActivity) {
        this.cameraProvider = (d_2)appCompatActivity.b(d_2.class);
    }
}
