/*
 * Builds the component registry from registrar classes named in the metadata of
 * MlKitComponentDiscoveryService, then serves components from it. The constructor reads the
 * metadata bundle, turns matching keys into class names, instantiates each class that implements
 * ComponentRegistrar, and hands them to b.c.b.a.i along with the context and this runtime. It then
 * calls get on entries whose key has c equal to 1 or 2 and delivers events queued in the
 * registry's d to their handlers' executors. getComponent works only while currentRuntime holds
 * this instance.
 */
package component.runtime;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Discovers the component registrars listed in the metadata of the discovery service through
 * reflection and sets up the component registry from them.
 */
public class ComponentRuntime {
  public final b.c.b.a.i componentRegistry;

  public static final AtomicReference<ComponentRuntime> currentRuntime =
      new AtomicReference<>();


  public ComponentRuntime(Context context) {
    List<ComponentRegistrar> registrars = new ArrayList<>();

    // Stays null when there is no PackageManager, no service info, or the service is not found,
    // and a null bundle gives an empty registrar list.
    Bundle bundle = null;
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager == null) {
        Log.w("ComponentDiscovery", "Context has no PackageManager.");
      } else {
        ComponentName componentName =
            new ComponentName(context, MlKitComponentDiscoveryService.class);
        ServiceInfo serviceInfo =
            packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
        if (serviceInfo != null) {
          bundle = serviceInfo.metaData;
        } else {
          Log.w(
              "ComponentDiscovery",
              String.valueOf(MlKitComponentDiscoveryService.class)
                  .concat(" has no service info."));
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.w("ComponentDiscovery", "Application info not found.");
    }

    final List<String> componentDiscoveringServices;
    if (bundle == null) {
      Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
      componentDiscoveringServices = Collections.emptyList();
    } else {
      componentDiscoveringServices = new ArrayList<>();
      for (String className : bundle.keySet()) {
        // A key counts only if its value equals the registrar interface name and it has the
        // prefix; the key "com.google.firebase.components:x.y.Registrar" yields the class name
        // "x.y.Registrar".
        if ("com.google.firebase.components.ComponentRegistrar".equals(bundle.get(className))
            && className.startsWith("com.google.firebase.components:")) {
          componentDiscoveringServices.add(className.substring("com.google.firebase.components:".length()));
        }
      }
    }

    // A failing class is logged and skipped, so the rest still load; registrar order follows the
    // bundle's key order.
    for (String className : componentDiscoveringServices) {
      try {
        Class<?> clazz = Class.forName(className);
        if (!ComponentRegistrar.class.isAssignableFrom(clazz)) {
          Log.w(
              "ComponentDiscovery",
              String.format(
                  "Class %s is not an instance of %s", className, "com.google.firebase.components.ComponentRegistrar"));
          continue;
        }

        // Needs a no-argument constructor; a missing or failing one lands in the catches below.
        ComponentRegistrar registrar = (ComponentRegistrar)clazz.getDeclaredConstructor().newInstance();
        registrars.add(registrar);

      } catch (ClassNotFoundException e) {
        Log.w("ComponentDiscovery", String.format("Class %s is not an found.", className), e);
      } catch (IllegalAccessException e) {
        Log.w("ComponentDiscovery", String.format("Could not instantiate %s.", className), e);
      } catch (InstantiationException e) {
        Log.w("ComponentDiscovery", String.format("Could not instantiate %s.", className), e);
      } catch (NoSuchMethodException e) {
        Log.w("ComponentDiscovery", String.format("Could not instantiate %s", className), e);
      } catch (InvocationTargetException e) {
        Log.w("ComponentDiscovery", String.format("Could not instantiate %s", className), e);
      }
    }

    // Context and this runtime are added as ready-made components, so registrars can depend on
    // Context.class and ComponentRuntime.class.
    componentRegistry =
        new b.c.b.a.i(
            b.c.a.b.j.b_2.a,
            registrars,
            b.c.b.a.c_2.c(context, Context.class),
            b.c.b.a.c_2.c(this, ComponentRuntime.class));
    for (Map.Entry<b.c.b.a.c_2<?>, b.c.b.a.r<?>> entry : componentRegistry.a_5.entrySet()) {
      b.c.b.a.c_2<?> key = entry.getKey();
      b.c.b.a.r<?> value = entry.getValue();
      // Keys with c other than 1 or 2 are skipped; the rest are resolved here by calling get.
      if (!((key.c == 1) || (key.c == 2)) && !((key.c == 1) || (key.c == 2))) {
        continue;
      }
      value.get();
    }

    b.c.b.a.q deferredComponentRegistrar = componentRegistry.d;
    Queue<b.c.b.c.a_2<?>> componentRegistrationList;
    // Takes the pending queue and nulls the field under the lock, so only one caller gets it.
    synchronized (deferredComponentRegistrar) {
      if (deferredComponentRegistrar.b != null) {
        componentRegistrationList = deferredComponentRegistrar.b;
        deferredComponentRegistrar.b = null;
      } else {
        componentRegistrationList = null;
      }
    }
    if (componentRegistrationList != null) {
      for (b.c.b.c.a_2<?> event : componentRegistrationList) {
        if (event == null) {
          throw null;
        }
        // If the field is non-null again, the event goes back into that queue instead of being
        // delivered now.
        synchronized (deferredComponentRegistrar) {
          if (deferredComponentRegistrar.b != null) {
            deferredComponentRegistrar.b.add(event);
            continue;
          }
        }
        final Set<? extends Map.Entry<?, Executor>> handlers;
        // Handlers are read under the lock from d.a for the null key; an absent map yields no
        // handlers.
        synchronized (deferredComponentRegistrar) {
          Map<?, Executor> set = deferredComponentRegistrar.a.get(null);
          handlers = set == null ? Collections.<Map.Entry<?, Executor>>emptySet() : set.entrySet();
        }

        for (Map.Entry<?, Executor> handler : handlers) {
          // Each handler's own executor runs a p built from that handler and the event.
          handler.getValue().execute(new b.c.b.a.p(handler, event));
        }
      }
    }
  }

  /** Retrieves a {@code Component} by its {@code Class}. */
  public <T> T getComponent(Class<T> type) {
    // Fails the state check with this message unless currentRuntime still holds this instance.
    a.b.k.AppHelpers.checkState(currentRuntime.get() == this, "MlKitContext has been deleted");
    return componentRegistry.a(type);
  }
}
