/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.b.a.a_2): a container that gives the instance of a type.
 */
package b.c.b.a;

public interface a_2 {
    <T> T a(Class<T> type);
}
