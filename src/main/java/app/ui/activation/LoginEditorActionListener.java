/*
 * Makes any editor action on a text field start a login on the fragment, whatever the action id or
 * key event.
 */
package app.ui.activation;

import android.view.KeyEvent;
import android.widget.TextView;

import com.beldavio.android_app.ui.activation.AccountLoginFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public LoginEditorActionListener(AccountLoginFragment accountLoginFragment) {
        this.fragment=accountLoginFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        
        AccountLoginFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.attemptLogin();
        // Returning true marks the action as handled, so the text view does not apply its own
        // default handling for it.
        return true;
    }
    public final AccountLoginFragment fragment;
}
