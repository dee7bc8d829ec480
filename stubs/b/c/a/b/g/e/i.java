/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.a.b.g.e.i): an executor that work is scheduled on.
 */
package b.c.a.b.g.e;

import java.util.concurrent.Executor;

public interface i extends Executor {
}
