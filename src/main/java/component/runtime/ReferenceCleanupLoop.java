/*
 * Drains a reference queue and runs the cleanup action of each CleanupReference whose referent was
 * collected.
 */
package component.runtime;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleanupLoop implements Runnable {
  public final ReferenceQueue<Object> referenceQueue;
  public final Set<CleanupRegistry.CleanupReference> registry;

  public ReferenceCleanupLoop(
      ReferenceQueue<Object> referenceQueue, Set<CleanupRegistry.CleanupReference> registry) {
    this.referenceQueue = referenceQueue;
    this.registry = registry;
  }

  @Override
  public final void run() {
    final ReferenceQueue<Object> queue = referenceQueue;
    final Set<CleanupRegistry.CleanupReference> pendingReferences = registry;
    // Loops while the set holds references; queue.remove blocks until one is enqueued.
    while (!pendingReferences.isEmpty()) {
      try {
        CleanupRegistry.CleanupReference reference = (CleanupRegistry.CleanupReference) queue.remove();
        // remove is true only for the first removal, so each action runs at most once, and
        // references no longer in the set are skipped.
        if (reference.registry.remove(reference)) {
          reference.clear();
          reference.cleanupAction.run();
        }
      } catch (InterruptedException notReached) {
        continue;
      }
    }
  }
}
