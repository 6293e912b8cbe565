/*
 * Creates threads from the JDK default factory, wrapping each runnable in a RunnableTask and
 * naming it with the next value of a counter.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
  public final AtomicLong threadCounter;

  public NamedThreadFactory(AtomicLong threadCounter) {
      this.threadCounter = threadCounter;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
      Thread thread = Executors.defaultThreadFactory().newThread(new RunnableTask(runnable));
      // getAndIncrement returns the value before adding one, so a counter starting at 0 gives
      // suffixes 0, 1, 2 with no separator.
      thread.setName("awaitEvenIfOnMainThread task continuation executor" + threadCounter.getAndIncrement());
      return thread;
  }
}
