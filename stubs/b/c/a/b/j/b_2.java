/*
 * Stand-in for an obfuscated Google Play services / ML Kit class that no registry serves (the app names it
 * b.c.a.b.j.b_2): the executor that runs a task's work on the calling thread.
 */
package b.c.a.b.j;

import java.util.concurrent.Executor;

public final class b_2 {
    public static final Executor a = new Executor() {
        public void execute(Runnable command) {
            command.run();
        }
    };
}
