/*
 * Starts small coroutine jobs, each on its own new MainScope, and returns that scope wrapped in
 * CoroutineScopeHolder. Delayed, repeated and main-thread work runs on Dispatchers.Main, while
 * ioTask runs a suspend block on Dispatchers.IO. When its block returns normally, each job cancels
 * its own scope, so that scope serves only that one job. The other companion functions are
 * one-line aliases that forward to these four.
 */
package com.dz.foundation.base.manager.task

import app.coroutine.scope.CoroutineScopeHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TaskManager {
    companion object {

        fun delayTask(delayMills:Long, block: () -> Unit): CoroutineScopeHolder = MainScope().also {
            it.launch(Dispatchers.Main) {
                delay(delayMills)
                block()
                it.cancel()
            }
        }.let { CoroutineScopeHolder(it) }

        /**
         * Calls block times times with a zero-based index: it waits delayMills before the first
         * call and intervalPeriod before each later one. For example, times=3, delayMills=100 and
         * intervalPeriod=50 give calls with 0, 1 and 2 at about 100, 150 and 200 ms. If times is
         * zero or less, block never runs and the scope is cancelled at once.
         */
        fun intervalTask(times: Int, delayMills: Long, intervalPeriod: Long, block: (curRepeatTimes: Int) -> Unit): CoroutineScopeHolder = MainScope().also {
            it.launch(Dispatchers.Main) {
                repeat(times) { repeatTimes ->
                    delay(if (repeatTimes == 0) delayMills else intervalPeriod)
                    block(repeatTimes)
                }
                it.cancel()
            }
        }.let { CoroutineScopeHolder(it) }

        fun ioTask(block: suspend () -> Unit): CoroutineScopeHolder = MainScope().also {
            // The IO dispatcher overrides the scope's main dispatcher for this job, so block can
            // suspend and do blocking work off the main thread.
            it.launch(Dispatchers.IO) {
                block()
                it.cancel()
            }
        }.let { CoroutineScopeHolder(it) }

        fun mainTask(block: () -> Unit): CoroutineScopeHolder = MainScope().also {
            it.launch(Dispatchers.Main) {
                block()
                it.cancel()
            }
        }.let { CoroutineScopeHolder(it) }

        // Other names callers use for the tasks above.
        fun schedule(delayMills: Long, block: () -> Unit) = delayTask(delayMills, block)

        fun scheduleOnce(delayMills: Long, block: () -> Unit) = delayTask(delayMills, block)

        fun runDelayed(delayMills: Long, block: () -> Unit) = delayTask(delayMills, block)

        fun postDelayed(delayMills: Long, block: () -> Unit) = delayTask(delayMills, block)

        fun runOnMainThread(block: () -> Unit) = mainTask(block)

        fun runOnUiThread(block: () -> Unit) = mainTask(block)

        fun launchTask(block: suspend () -> Unit) = ioTask(block)

        fun launch(block: suspend () -> Unit) = ioTask(block)

        fun execute(block: suspend () -> Unit) = ioTask(block)

        fun runTask(block: suspend () -> Unit) = ioTask(block)
    }
}
