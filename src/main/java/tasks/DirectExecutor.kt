/*
 * Runs each submitted runnable at once on the calling thread, with no queue or thread switch.
 */
package tasks

import java.util.concurrent.Executor

object DirectExecutor: Executor {
    override fun execute(tasks: Runnable) {
        tasks.run()
    }
}
