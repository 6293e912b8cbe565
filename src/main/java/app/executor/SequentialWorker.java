/*
 * Wraps one of several jobs as a Runnable whose run method branches on kind: 0 reports a future's
 * outcome to a callback, 1 completes a task handle, 2 runs tasks pulled from a BoundedDispatcher,
 * and any other kind drains a SerialExecutor's queue. The field task is shared mutable state: the
 * dispatcher loop replaces it with each fetched task, and drainQueue holds the task in progress
 * there and clears it afterwards, so toString can report either that task or the executor state.
 */
package app.executor;

import app.concurrent.SerialExecutor;
import app.concurrent.WorkerState;
import app.di.EventSink;
import app.dispatch.BoundedDispatcher;
import app.dispatch.DispatchSupport;
import app.jobs.CoroutineLauncher;
import app.jobs.TaskHandle;
import app.jobs.TaskState;
import app.nav.AppNavHost;
import app.text.ToStringBuilder;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import kotlin.coroutines.EmptyCoroutineContext;

public final class SequentialWorker implements Runnable {
    public final int kind;
    /**
     * Not final because kinds 2 and 3 overwrite it while running; for kind 3 it is null between
     * tasks.
     */
    public Object task;
    public final Object target;

    public SequentialWorker(int kind, Object task, Object target) {
        this.kind = kind;
        this.task = task;
        this.target = target;
    }

    public SequentialWorker(BoundedDispatcher dispatcher, Runnable task) {
        this.kind = 2;
        this.target = dispatcher;
        this.task = task;
    }

    public SequentialWorker(SerialExecutor executor) {
        this.kind = 3;
        this.target = executor;
    }

    // Runs queued tasks until the executor's queue is empty; only one worker may be running at a time.
    public void drainQueue() {
        // Stays 0 until this call claims the executor, so the RUNNING check and the runCount
        // increment happen once per call rather than once per task.
        int started = 0;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SerialExecutor) this.target).queue) {
                    if (started == 0) {
                        SerialExecutor executor = (SerialExecutor) this.target;
                        WorkerState state = executor.state;
                        WorkerState running = WorkerState.RUNNING;
                        // Another worker already owns the queue, so this call leaves the tasks to
                        // it.
                        if (state == running) {
                            return;
                        }
                        executor.runCount += 1L;
                        executor.state = running;
                        started = 1;
                    }
                    // Polling and the switch to IDLE happen under one hold of the queue lock, so
                    // no code that locks the queue can add a task between finding it empty and
                    // marking the executor idle.
                    if ((this.task = (Runnable) ((SerialExecutor) this.target).queue.poll()) == null) {
                        ((SerialExecutor) this.target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so one task's interrupt does not
                // reach the next; the flags are ORed together and restored in the outer finally.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.task).run();
                } catch (RuntimeException e) {
                    // RuntimeExceptions are logged and the loop goes on; Errors escape to run,
                    // which resets the state.
                    SerialExecutor.LOG.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.task, e);
                } finally {
                    this.task = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ResultCallback callback = (ResultCallback)this.target;
                FutureResult future = (FutureResult)this.task;
                Object value;
                try {
                    // An ExecutionException is unwrapped to its cause, while RuntimeException and
                    // Error go to onFailure as they are; onSuccess runs only when getResult
                    // returns.
                    value = AppNavHost.getResult(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                } catch (Error e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(value);
                return;
            }
            case 1: {
                TaskHandle handle = (TaskHandle)this.target;
                TaskState state = (TaskState)this.task;
                handle.complete(state);
                return;
            }
            case 2: {
                try {
                    int count = 0;

                    while(true) {
                        try {
                            ((Runnable)this.task).run();
                        } catch (Throwable e) {
                            // A failing task goes to the coroutine exception handler with an empty
                            // context and does not stop the loop.
                            CoroutineLauncher.handleException(EmptyCoroutineContext.INSTANCE, e);
                        }

                        Runnable next = ((BoundedDispatcher)this.target).nextTask();
                        if (next == null) {
                            return;
                        }

                        this.task = next;
                        // After 16 tasks have run, for example t0 to t15 with t16 already fetched,
                        // the worker checks whether it should yield.
                        ++count;
                        if (count < 16) {
                            continue;
                        }

                        BoundedDispatcher dispatcher = (BoundedDispatcher)this.target;
                        // If a dispatch is needed, the worker resubmits itself with the fetched
                        // task still in task and returns; otherwise, because count is never reset,
                        // the check repeats after every later task.
                        if (DispatchSupport.isDispatchNeeded(dispatcher.dispatcher, dispatcher)) {
                            dispatcher = (BoundedDispatcher)this.target;
                            DispatchSupport.dispatch(dispatcher.dispatcher, dispatcher, this);
                            return;
                        }
                    }
                } catch (Throwable e) {
                    // Anything except a task failure that escapes the loop lowers the dispatcher's
                    // running-worker count under its lock before it is rethrown.
                    BoundedDispatcher dispatcher = (BoundedDispatcher)this.target;
                    synchronized(dispatcher.lock) {
                        BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(dispatcher);
                    }
                    throw e;
                }
            }
            default: {
                try {
                    // An Error from drainQueue would leave the executor RUNNING, so the state is
                    // reset to IDLE under the queue lock and the Error is rethrown.
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized(((SerialExecutor)this.target).queue) {
                        ((SerialExecutor)this.target).state = WorkerState.IDLE;
                    }
                    throw e;
                }
            }
        }
    }

    @Override
    public String toString() {
        switch(this.kind) {
            case 0: {
                // Links a new EventSink node holding the callback after the builder's current tail
                // and makes it the tail.
                ToStringBuilder builder = new ToStringBuilder(SequentialWorker.class.getSimpleName());
                EventSink holder = new EventSink();
                ((EventSink)builder.tail).next = holder;
                builder.tail = holder;
                holder.value = (ResultCallback)this.target;
                return builder.toString();
            }
            case 3: {
                Object running = this.task;
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + running + "}";
                }

                return "SequentialExecutorWorker{state=" + ((SerialExecutor)this.target).state + "}";
            }
            default: {
                return super.toString();
            }
        }
    }
}
