package app.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity whose whole content is the one fragment that createFragment() gives. The fragment is
 * added on the first start only; after a restart the fragment manager restores it.
 */
abstract class SingleFragmentActivity : AppCompatActivity() {

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = createFragment()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commit()
        }
    }
}
