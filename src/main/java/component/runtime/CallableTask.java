/*
 * Runnable that runs a Callable and reports the outcome to a completer: a normal result through b,
 * a thrown a_2 through a unchanged, and any other Exception wrapped in a new a_2 with code 13 and
 * the cause.
 */
package component.runtime;

import java.util.concurrent.Callable;

public final class CallableTask implements Runnable {
  public final Callable callable;
  public final b.c.a.b.j.a_2 completer;

  public CallableTask(Callable callable, b.c.a.b.j.a_2 completer) {
    this.callable = callable;
    this.completer = completer;
  }

  @Override
  public final void run() {
    Object result;
    Callable localComputation = callable;
    b.c.a.b.j.a_2 completer = this.completer;

    try {
      result = localComputation.call();
    } catch (b.c.c.a.a_2 mkexc) {
      completer.a(mkexc);
      return;
    } catch (Exception e) {
      completer.a(
          new b.c.c.a.a_2(
              "Internal error has occurred when executing ML Kit tasks",
              13,
              e));
      return;
    }

    // Reached only when call returned without throwing.
    completer.b(result);
  }
}
