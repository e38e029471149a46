package base

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

/**
 * Base of the app's fragments: their @Inject fields are set from the application's injector when
 * they attach, so every subclass needs an entry in AppComponentImpl.injector(). The members
 * injector also hands the fragment the injector for its own child fragments.
 */
abstract class BaseFragment : Fragment(), HasAndroidInjector {

    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
