/*
 * Keeps a persistent random id for the app: the first call creates a UUID and stores it in private
 * shared preferences, and later calls return the stored value. The static component lists
 * ComponentRuntime and Context as dependencies and uses InstanceIdFactory to build the store.
 */
package component.runtime;

import android.content.Context;

import b.c.b.a.m;

import java.util.UUID;

public class InstanceIdStore {

  public static final b.c.b.a.c_2<?> component =
      b.c.b.a.c_2.a(InstanceIdStore.class)
          .a(m.b(ComponentRuntime.class))
          .a(m.b(Context.class))
          .c(InstanceIdFactory.INSTANCE)
          .b();

  public final Context context;

  public InstanceIdStore(Context context) {
    this.context = context;
  }

  /**
   * Synchronized, so two threads using the same store cannot both miss and write different ids.
   */
  public synchronized String getInstanceId() {
    // check if new instance needed
    String instanceId =
        context.getSharedPreferences(/* name= */ "com.google.mlkit.internal", Context.MODE_PRIVATE)
            .getString("ml_sdk_instance_id",/* defValue= */ null);
    if (instanceId != null) {
      // already available
      return instanceId;
    }

    String newInstanceId = UUID.randomUUID().toString();
    // apply updates the in-memory preferences at once and writes to disk in the background, so the
    // next read sees the new id.
    context.getSharedPreferences(/* name= */ "com.google.mlkit.internal", Context.MODE_PRIVATE)
        .edit()
        .putString("ml_sdk_instance_id", newInstanceId)
        .apply();
    return newInstanceId;
  }
}
