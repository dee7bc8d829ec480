/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.d.a_2): a provider of one instance.
 */
package b.c.b.d;

public interface a_2<T> {
    T get();
}
