package component.runtime;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the queue that collected phantom references are enqueued on and the set that keeps them
 * reachable until cleanup.
 */
public class CleanupRegistry {
  /**
   * A phantom reference whose cleanup action is run after its referent has been collected.
   */
  public static final class CleanupReference extends PhantomReference<Object> {
    /** The registry holding this reference. */
    public final Set<CleanupReference> registry;

    /** The action run once the referent has been collected. */
    public final Runnable cleanupAction;

    public CleanupReference(
        Object referent, ReferenceQueue<Object> referenceQueue, Set<CleanupReference> registry,
        Runnable cleanupAction, ReferenceToken token) {
      // Registering with the queue is what lets a cleanup loop receive this reference once the
      // referent is collected.
      super(referent, referenceQueue);

      this.registry = registry;
      this.cleanupAction = cleanupAction;
    }
  }

  public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<Object>();
  /**
   * Synchronized because references are added by callers and removed by the cleanup thread
   * concurrently.
   */
  public final Set<CleanupReference> activeReferences =
      Collections.synchronizedSet(new HashSet<CleanupReference>());

}
