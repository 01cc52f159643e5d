/*
 * Holds three executors: one single thread for disk work, a fixed pool of five threads for network
 * calls, and one that posts tasks to the Android main thread. The no-argument constructor builds
 * these defaults, and Singleton keeps one shared instance for the process.
 */
package cn.i9i9

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
open class AppExecutors(// 设备输入输出线程池
        private val diskIO: Executor,
        //网络请求线程池，采用定长的线程池来管理，定长上限为5
        private val networkIO: Executor,
        // 保证线程始终处理的是UI线程
        private val mainThread: Executor) {

    constructor() : this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(5),
            MainThreadExecutor())

    fun diskIO(): Executor {
        return diskIO
    }

    fun networkIO(): Executor {
        return networkIO
    }

    fun mainThread(): Executor {
        return mainThread
    }

    private class MainThreadExecutor : Executor {
        /**
         * Bound to the main looper, so every posted command runs on the UI thread in the order it
         * was posted.
         */
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    /**
     * The shared instance is created the first time Singleton is accessed, not when AppExecutors
     * itself is loaded.
     */
    object Singleton {
        // 外部单例持有，保证进程中所持线程单例
        val appExecutors = AppExecutors()
    }
}
