/*
 * Shared executors: ioExecutor runs background work on a fixed pool of three threads. mainExecutor
 * posts each command to the main looper, so the command runs later on the UI thread even when
 * execute is called from that thread.
 */
package f.d.a.f.threads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ThreadPools {
    private val diskIO = Executors.newSingleThreadExecutor()
    val ioExecutor: Executor = Executors.newFixedThreadPool(3)
    val mainExecutor: Executor = MainThreadExecutor()
    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
