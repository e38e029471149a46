/*
 * Lists the running processes that share this app's uid as ProcessInfo values, flagging the one
 * whose name matches this app's process as current; buildProcessInfo makes a single entry that is
 * never flagged current.
 */
package app.process

import android.app.ActivityManager
import android.content.Context
import app.model.ProcessInfo

fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
    val uid = context.applicationInfo.uid
    val processNameSelf = context.applicationInfo.processName

    // A missing ActivityManager or a null process list gives an empty result.
    val sameUidProcesses = (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        ?.runningAppProcesses
        .orEmpty()
        .toMutableList()
        .filter { it.uid == uid }

    return sameUidProcesses.mapTo(ArrayList(sameUidProcesses.size)) { process ->
        ProcessInfo.Builder().also {
            // A process without a name stops the whole call with NullPointerException.
            it.name = process.processName ?: throw NullPointerException("Null processName")
            it.pid = process.pid
            it.importance = process.importance
            it.isCurrentProcess = process.processName == processNameSelf
        }.build()
    }
}

fun buildProcessInfo(name: String, pid: Int, importance: Int = 0) = ProcessInfo.Builder().also {
    it.name = name
    it.pid = pid
    it.importance = importance
    it.isCurrentProcess = false
}.build()
