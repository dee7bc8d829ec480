/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.a.d_2): a factory that builds a component from the container.
 */
package b.c.b.a;

public interface d_2 {
    Object a(a_2 container);
}
