/*
 * Adapts a Runnable to OpenBrowserAction; execute runs it directly on the calling thread.
 */
package app.concurrent;

public final class RunnableTask extends OpenBrowserAction {
  public final Runnable task;

  public RunnableTask(Runnable runnable) {
    this.task = runnable;
  }

  @Override
  public final void execute() {
    this.task.run();
  }
}
