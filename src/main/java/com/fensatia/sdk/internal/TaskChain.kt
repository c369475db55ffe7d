package com.fensatia.sdk.internal

/**
 * Tasks that run one after another on a task queue: each starts once the one before it is done
 * and gets what that one handed on.
 */
class TaskChain(private val queue: TaskQueue) {
    interface Task {
        /** Runs with what the task before it handed on (null for the first); done hands on. */
        fun run(input: Any?, done: (Any?) -> Unit)
    }

    private val tasks = mutableListOf<Task>()

    fun then(task: Task): TaskChain = apply { tasks.add(task) }

    fun run() = queue.wrap(Runnable { runFrom(0, null) }).run()

    private fun runFrom(index: Int, input: Any?) {
        if (index < tasks.size) {
            tasks[index].run(input) { runFrom(index + 1, it) }
        }
    }
}
