/*
 * Stand-in for Firebase's ComponentRegistrar (not served by any registry here): a class, named in
 * the discovery service's metadata, that lists components for the registry.
 */
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<b.c.b.a.c_2<?>> getComponents();
}
