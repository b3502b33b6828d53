/*
 * Binds and unbinds Android services for the whole process through one lazily created instance.
 * bind registers each ServiceConnection in a concurrent map before calling bindService and removes
 * it again if binding fails or throws. unbind looks the connection up so the object passed to
 * unbindService is the one registered at bind time, and it always drops the entry. Connections
 * that are zzs instances skip the map in both methods, and unbind ignores the usual "not bound"
 * exceptions.
 */
package app.service;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzs;

import com.google.android.gms.common.wrappers.Wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceBinder {

    /**
     * Guards only the first creation of instance.
     */
    public static final Object LOCK = new Object();

    /**
     * Maps each registered connection to itself, as put by putIfAbsent in bind; zzs connections
     * never enter it.
     */
    public final ConcurrentHashMap connections;
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object.
     */
    public static volatile ServiceBinder instance;

    public ServiceBinder() {
        connections = new ConcurrentHashMap();
    }

    /**
     * Double-checked locking: only the first caller, or racing first callers, take the lock, and
     * every call returns the same object.
     */
    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        ServiceBinder binder = instance;
        Preconditions.checkNotNull(binder);
        return binder;
    }

    public final void unbind(Context ctx, ServiceConnection conn) {
        // Untracked or zzs connections are unbound directly; the swallowed exceptions make
        // unbinding something never or no longer bound a no-op.
        if ((conn instanceof zzs) || !connections.containsKey(conn)) {
            try {
                ctx.unbindService(conn);
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            } catch (NoSuchElementException e) {
            }
        } else {
            try {
                // Under equals() this may be an earlier equal connection, the one actually handed
                // to bindService.
                ServiceConnection tracked = (ServiceConnection) connections.get(conn);
                try {
                    ctx.unbindService(tracked);
                } catch (IllegalArgumentException e) {
                } catch (IllegalStateException e) {
                } catch (NoSuchElementException e) {
                }
            } finally {
                // The finally block drops the entry even if unbindService throws something else,
                // so the connection can be bound again.
                connections.remove(conn);
            }
        }
    }

    public final boolean bind(Context ctx, String logTag, Intent serviceIntent, ServiceConnection conn, int flags, Executor executor) {
        boolean bindResult;
        ComponentName component = serviceIntent.getComponent();
        // Only explicit intents are checked; for an uninstalled package the lookup throws, is
        // ignored, and bindService decides.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Packages in the stopped state are not bound.
                if ((Wrappers.packageManager(ctx).getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!(conn instanceof zzs)) {
            // Registered before binding; an existing value means an equal connection is already
            // tracked.
            ServiceConnection existing = (ServiceConnection) connections.putIfAbsent(conn, conn);
            if (existing != null && conn != existing) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", conn, logTag, serviceIntent.getAction());
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists only from API 29.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bindResult = ctx.bindService(serviceIntent, flags, executor, conn);
                } else {
                    bindResult = ctx.bindService(serviceIntent, conn, flags);
                }
            } catch (Throwable e) {
                // remove(key, value) drops the entry only if it still maps to this object, so an
                // earlier equal registration survives.
                connections.remove(conn, conn);
                throw e;
            }
            // A refused bind also undoes the registration, so a later unbind takes the direct
            // path.
            if (!bindResult) {
                connections.remove(conn, conn);
                return false;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bindResult = ctx.bindService(serviceIntent, flags, executor, conn);
            } else {
                bindResult = ctx.bindService(serviceIntent, conn, flags);
            }
        }
        return bindResult;
    }
}
