/*
 * Runs Callables on one shared background thread. getInstance starts a HandlerThread named
 * MLHandler on first use and wraps its Looper in a handler, and submit posts a CallableTask there
 * and returns the completer's a_5.
 */
package component.runtime;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

public class TaskHandler {

  public static final Object instanceLock = new Object();
  public static TaskHandler instance;
  public Handler handler;

  public TaskHandler(Looper looper) {
    handler = new b.c.a.b.g.e.a_2(looper);
  }

  public static TaskHandler getInstance() {
    synchronized (instanceLock) {
      if (instance == null) {
        // Second argument is the thread priority; creation runs under instanceLock, so only one
        // thread is started.
        HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        instance = new TaskHandler(looper);
      }

      return instance;
    }
  }

  public <ResultT> b.c.a.b.j.d_2<ResultT> submit(Callable<ResultT> inputCallable) {
    b.c.a.b.j.a_2<ResultT> completer = new b.c.a.b.j.a_2<>();
    Runnable genericTask = new CallableTask(inputCallable, completer);
    // Posts to the shared instance's handler, not to this object's.
    TaskHandler.getInstance().handler.post(genericTask);

    return completer.a_5;
  }
}
