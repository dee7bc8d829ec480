/*
 * Creates threads through the owner's threadFactory and records each one as a key in the owner's
 * threads map.
 */
package component.runtime;

import java.util.concurrent.ThreadFactory;

public final class TrackingThreadFactory implements ThreadFactory {
  public final ThreadTracker owner;

  public TrackingThreadFactory(ThreadTracker owner) {
    this.owner = owner;
  }

  @Override
  public final Thread newThread(Runnable task) {
    ThreadTracker tracker = owner;
    Thread thread = tracker.threadFactory.newThread(task);
    synchronized (tracker.threads) {
      // Only the key is used; the value is null.
      tracker.threads.put(thread, /*unused*/ null);
    }

    return thread;
  }
}
