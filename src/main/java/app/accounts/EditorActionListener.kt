package app.accounts

import android.view.KeyEvent
import android.widget.TextView
import com.beldavio.android_app.ui.settings.accounts.SecondaryLoginFragment

/** The password field's editor action submits the secondary login form, as its button does. */
class EditorActionListener(private val fragment: SecondaryLoginFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        fragment.submit()
        return true
    }
}
