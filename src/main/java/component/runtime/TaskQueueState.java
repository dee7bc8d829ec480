/*
 * Holds a lock object, an ArrayDeque queue, and an owner thread reference that starts null.
 */
package component.runtime;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public class TaskQueueState {

  public final Object lock = new Object();
  public final Queue<Object> queue = new ArrayDeque<>();
  public final AtomicReference<Thread> ownerThread = new AtomicReference<>();
}
