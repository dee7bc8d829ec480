/*
 * Checks two things. First, a ComponentRuntime answers getComponent for the application context
 * and for itself while it is current, and refuses once another runtime is made current. Second,
 * TaskHandler ends each submitted task with its result or an exception. Other exceptions, here an
 * IOException, are wrapped in one with code 13 that keeps the original as its cause.
 */
package component.runtime;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The component runtime and its task handler. */
@RunWith(RobolectricTestRunner.class)
public class ComponentRuntimeTest {
    @Test
    public void runtimeServesTheContextAndItself() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentRuntime runtime = new ComponentRuntime(app);
        // Being current is what lets it answer, and a later set replaces it, as the second half
        // shows.
        ComponentRuntime.currentRuntime.set(runtime);
        assertSame(app, runtime.getComponent(Context.class));
        assertSame(runtime, runtime.getComponent(ComponentRuntime.class));
        // Another runtime made current: the old one refuses.
        ComponentRuntime.currentRuntime.set(new ComponentRuntime(app));
        try {
            runtime.getComponent(Context.class);
            // Reached only if the old runtime answered instead of throwing.
            throw new AssertionError("a deleted runtime answered");
        } catch (IllegalStateException expected) {
            assertEquals("MlKitContext has been deleted", expected.getMessage());
        }
    }

    @Test
    public void submittedWorkCompletesItsTaskAndOtherFailuresGetCode13() throws Exception {
        b.c.a.b.j.d_2<String> ok = TaskHandler.getInstance().submit(() -> "done");
        Callable<String> failing = () -> {
            throw new java.io.IOException("disk");
        };
        b.c.a.b.j.d_2<String> failed = TaskHandler.getInstance().submit(failing);
        Callable<String> mlkit = () -> {
            throw new b.c.c.a.a_2("own", 4, null);
        };
        b.c.a.b.j.d_2<String> own = TaskHandler.getInstance().submit(mlkit);
        // Completion may happen off the test thread, so the volatile complete flags are polled up
        // to 2000 times at 10 ms, about 20 seconds.
        for (int i = 0; i < 2000 && !(ok.complete && failed.complete && own.complete); i++) {
            Thread.sleep(10);
        }
        assertEquals("done", ok.result);
        b.c.c.a.a_2 wrapped = (b.c.c.a.a_2) failed.exception;
        assertEquals(13, wrapped.code);
        assertTrue(wrapped.getCause() instanceof java.io.IOException);
        // An exception of the task's own type is kept as it is, with its code 4, and is not
        // wrapped.
        assertEquals(4, ((b.c.c.a.a_2) own.exception).code);
    }
}
