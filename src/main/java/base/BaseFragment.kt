package base

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Base of the app's fragments: their @Inject fields are set from the application's injector when
 * they attach, so every subclass needs an entry in AppComponentImpl.injector().
 */
abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
