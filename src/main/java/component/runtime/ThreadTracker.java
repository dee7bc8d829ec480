package component.runtime;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes threads with the default factory and keeps the ones made, weakly, so a finished thread
 * drops out by itself.
 */
public class ThreadTracker {
  public final ThreadFactory threadFactory = Executors.defaultThreadFactory();
  /**
   * Only the keys matter: WeakHashMap drops a thread's entry once nothing else refers to that
   * thread.
   */
  public final Map<Thread, Object> threads = new WeakHashMap<>();
}
