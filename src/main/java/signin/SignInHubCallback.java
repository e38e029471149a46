/*
 * Callbacks tied to one SignInHubActivity: y creates a CameraCaptureCallbacks for the activity, w
 * ignores its arguments, hands the activity's n and p to setResult and finishes it, and v does
 * nothing.
 */
package signin;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInHubCallback implements r2.a_2.a_3 {
    public final SignInHubActivity activity;

    public SignInHubCallback(SignInHubActivity signInHubActivity) {
        this.activity = signInHubActivity;
    }

    @Override
    public final void v(s2.c_2 loader) {
    }

    @Override
    public final void w(s2.c_2 loader, Object obj) {
        SignInHubActivity signInHubActivity = this.activity;
        signInHubActivity.setResult(signInHubActivity.n, signInHubActivity.p);
        signInHubActivity.finish();
    }

    @Override
    public final s2.c_2 y(int id) {
        return new CameraCaptureCallbacks(this.activity, com.google.android.gms.common.api.c_2.a());
    }
}
