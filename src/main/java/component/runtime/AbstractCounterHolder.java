/*
 * Base holder that pairs an atomic counter starting at zero with its own task queue state.
 */
package component.runtime;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractCounterHolder<T, S> {

  public final AtomicInteger counter = new AtomicInteger(0);
  public final TaskQueueState state = new TaskQueueState();
}
