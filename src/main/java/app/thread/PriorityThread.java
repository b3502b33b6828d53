package app.thread;

/**
 * {@link Thread} that either runs its task at a lowered priority or, in idle mode, waits at the
 * lowest priority until it is interrupted.
 */
public final class PriorityThread extends Thread {
  /**
   * Fixed by the constructor used: 0 runs the given task, and 1 idles until interrupted.
   */
  public final int mode;

  public PriorityThread(Runnable runnable) {
    super(runnable);
    mode = 0;
  }

  @Override
  public void run() {
    if (mode == 0) {
      android.os.Process.setThreadPriority(9);
      super.run();
    } else {
      android.os.Process.setThreadPriority(19);
      synchronized (this) {
        try {
          // The loop absorbs spurious wakeups and notify calls, so only an interrupt ends the
          // thread.
          while (true) {
            wait();
          }
        } catch (InterruptedException e) {}
      }
    }
  }

  public PriorityThread(ThreadGroup group, String name) {
    super(group, name);
    mode = 1;
  }

}
