/*
 * Constructor accepts a cleanup registry and a scheduler but keeps neither.
 */
package component.runtime;

public class CleanupInitializer {
  public CleanupInitializer(CleanupRegistry registry, b.c.a.b.g.e.i schedulerForCleanups) {}
}
