package app.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.beldavio.android_app.R

/**
 * An activity whose whole content is the one fragment that createFragment() gives, in a container of
 * its own. The fragment is added on the first start only; after a restart the fragment manager
 * restores it.
 */
abstract class SingleFragmentActivity : AppCompatActivity() {

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment's own container: a snackbar shows in android.R.id.content, which a fragment
        // container must not be.
        setContentView(FrameLayout(this).apply { id = R.id.nav_host_container })
        if (savedInstanceState == null) {
            val fragment = createFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_container, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commit()
        }
    }
}
