/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.c.a.a_2): the ML Kit exception, with its error code.
 */
package b.c.c.a;

public class a_2 extends Exception {
    public final int code;

    public a_2(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
