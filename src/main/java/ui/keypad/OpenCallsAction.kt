/*
 * Opens CallsActivity as the root of a fresh task and drops any activities in the existing task.
 */
package ui.keypad

import android.content.Context
import android.content.Intent
import com.beldavio.android_app.ui.call.CallsActivity

class OpenCallsAction(private val context: Context) : () -> Unit {
        override fun invoke() {
            val intent = Intent(context, CallsActivity::class.java).apply {
                // NEW_TASK allows starting from a context that is not an Activity, and CLEAR_TASK,
                // which works only together with NEW_TASK, empties the task before CallsActivity
                // starts.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)

    }

}
