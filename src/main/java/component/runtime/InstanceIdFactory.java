/*
 * Shared factory that builds an InstanceIdStore from the Context the container resolves for
 * Context.class.
 */
package component.runtime;

import android.content.Context;

public final class InstanceIdFactory implements b.c.b.a.d_2 {

  public static final b.c.b.a.d_2 INSTANCE =
      new InstanceIdFactory();

  @Override
  public final Object a(b.c.b.a.a_2 container) {
    return new InstanceIdStore(container.a(Context.class));
  }
}
