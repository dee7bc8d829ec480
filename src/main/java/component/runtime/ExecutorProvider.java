/*
 * Constructor accepts a provider of an Executor and keeps nothing.
 */
package component.runtime;

import java.util.concurrent.Executor;

public class ExecutorProvider {
  public ExecutorProvider(
      b.c.b.d.a_2<? extends Executor> unused) {}

}
