package app.thread;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A class that wraps a provided {@link ThreadFactory} to enforce a naming pattern.
 */
public final class NamedThreadFactory implements ThreadFactory {
  public final ThreadFactory delegate;
  public final String namePrefix;
  public final GlideExecutor.UncaughtThrowableStrategy threadPolicy;
  public final AtomicInteger threadCount = new AtomicInteger();
  public final boolean daemon;

  /**
   * Constructs a new {@link NamedThreadFactory} with the given prefix.
   *
   * @param namePrefix A {@link String} that will be part of the name of any thread created by the instance.
   */
  public NamedThreadFactory(ThreadFactory delegate, String namePrefix, boolean daemon) {
    this.delegate = delegate;
    this.namePrefix = namePrefix;
    this.threadPolicy = GlideExecutor.UncaughtThrowableStrategy.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread result = delegate.newThread(runnable);
    // The counter starts at 0 and is atomic, so concurrent calls get unique names: prefix "disk"
    // gives glide-disk-thread-0, then glide-disk-thread-1.
    result.setName("glide-" + namePrefix + "-thread-" + threadCount.getAndIncrement());

    return result;
  }
}
