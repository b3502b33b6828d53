package app.thread;

import app.runtime.DispatchRunnable;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A class that wraps a provided {@link ThreadFactory} to enforce a naming pattern.
 */
public final class NamedThreadFactory implements ThreadFactory {
  public final ThreadFactory delegate;
  public final String namePrefix;
  public final ThreadPolicy threadPolicy;
  public final AtomicInteger threadCount = new AtomicInteger();
  public final boolean daemon;

  /**
   * Constructs a new {@link NamedThreadFactory} with the given prefix.
   *
   * @param namePrefix A {@link String} that will be part of the name of any thread created by the instance.
   */
  public NamedThreadFactory(PoolThreadFactory delegate, String namePrefix, boolean daemon) {
    this.delegate = delegate;
    this.namePrefix = namePrefix;
    this.threadPolicy = ThreadPolicy.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // Wrap the task first so the delegate's thread runs the wrapped version, not the raw runnable.
    runnable = new DispatchRunnable(this, runnable, 12, false);
    Thread result = delegate.newThread(runnable);
    // The counter starts at 0 and is atomic, so concurrent calls get unique names: prefix "disk"
    // gives glide-disk-thread-0, then glide-disk-thread-1.
    result.setName("glide-" + namePrefix + "-thread-" + threadCount.getAndIncrement());

    return result;
  }
}
