package executor2;

import java.util.concurrent.Executor;

// Runs every task right away on the calling thread.
public final class DirectExecutor implements Executor {
    /**
     * One shared instance serves all callers.
     */
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(final Runnable command) {
        // Exceptions thrown by the task propagate straight to the caller of execute.
        command.run();
    }
}
