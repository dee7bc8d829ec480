package component.runtime;

import java.util.ArrayDeque;

/**
 * Thread-local holder that gives each thread its own ArrayDeque.
 */
public final class ArrayDequeThreadLocal extends ThreadLocal {
  /**
   * Each thread gets its own deque on first access.
   */
  @Override
  public final Object initialValue() {
    return new ArrayDeque<>();
  }
}
