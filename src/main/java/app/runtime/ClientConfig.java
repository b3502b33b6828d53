package app.runtime;

import android.content.Context;
import android.os.Looper;

import java.util.Objects;

public final class ClientConfig {

    public final Context context;
    public final DataSourceFactory dataSource;
    public final StorageFactory storage;
    public final StorageFactory clock;
    public final Looper looper;
    public final boolean enabled;
    public final StrategyType strategy;
    public final ListenerFactory listener;
    public final ExecutorHolder executor;
    public final BackoffPolicy backoff;
    public final int priorityLevel;
    public final String tag;
    public final long timeoutMs;
    public final long intervalMs;
    public final boolean autoStart;
    public final int concurrency;
    public ComponentFactory sizer;
    public ComponentFactory weigher;
    public final CachePolicy policy;
    
    public boolean released;

    public ClientConfig(Context context, ConfigSource source) {
        this.dataSource = new DataSourceFactory(source, 28);
        this.storage = new StorageFactory(context, 6);
        this.sizer = new SizerFactory(context, 4);
        this.weigher = new WeigherFactory(14);
        this.clock = new StorageFactory(context, 7);
        this.listener = new ListenerFactory(22);
        this.context = Objects.requireNonNull(context);
        // Read for its side effect of initializing RuntimeUtil; the value is unused
        int version = RuntimeUtil.VERSION;
        this.looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.policy = CachePolicy.DEFAULT;
        this.concurrency = 1;
        this.enabled = true;
        this.strategy = StrategyType.DEFAULT;
        this.backoff = new BackoffPolicy(RuntimeUtil.toMicros(20L), RuntimeUtil.toMicros(500L));
        this.executor = ExecutorHolder.INSTANCE;
        this.timeoutMs = 500L;
        this.intervalMs = 2000L;
        this.autoStart = true;
        this.tag = "";
        this.priorityLevel = -1000;
    }

}
