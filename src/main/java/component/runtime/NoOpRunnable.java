/*
 * Shared Runnable whose run does nothing, usable where an action is required.
 */
package component.runtime;

public final class NoOpRunnable implements Runnable {
  public static final Runnable NO_OP = new NoOpRunnable();

  @Override
  public final void run() {
    // Intentionally does nothing.
  }
}
