/*
 * Coroutine exception handler that does work only on API levels 26 and 27. There it finds Thread's
 * static getUncaughtExceptionPreHandler method by reflection on the first exception and caches the
 * outcome in _preHandler. It then passes each coroutine failure, with the current thread, to the
 * handler that method returns. On other API levels, or when the lookup or the returned value
 * yields no handler, the exception is dropped here.
 */
package app.elderex.crash;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this instance until the reflective lookup has run, then the found method or null
    private volatile Object _preHandler;

    public UncaughtExceptionPreHandler() {
        // Registering under CoroutineExceptionHandler.Key is what lets a coroutine context find
        // this element as its exception handler.
        super(CoroutineExceptionHandler.Key);
        // The self reference acts as the "not looked up yet" marker, so a stored null can mean
        // "looked up and not found" and the failed lookup is not repeated.
        this._preHandler = this;
    }

    public void handleException(CoroutineContext context, Throwable exception) {
        Method lookedUp;
        Method getter;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        // On API 26-27, forward to the platform's pre-handler obtained through Thread.getUncaughtExceptionPreHandler
        if (26 <= Build.VERSION.SDK_INT) {
            if (Build.VERSION.SDK_INT < 28) {
                Object cached = this._preHandler;
                if (cached != this) {
                    getter = (Method) cached;
                } else {
                    try {
                        lookedUp = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                        // invoke is later called with a null receiver and from outside Thread, so
                        // a method that is not both public and static is treated as absent.
                        if (!Modifier.isPublic(lookedUp.getModifiers()) || !Modifier.isStatic(lookedUp.getModifiers())) {
                            lookedUp = null;
                        }
                    } catch (Throwable e) {
                        lookedUp = null;
                    }
                    // Concurrent first calls may each run the lookup, but they store equivalent
                    // outcomes.
                    this._preHandler = lookedUp;
                    getter = lookedUp;
                }
                // Exceptions thrown by invoke reach the caller, wrapped in a RuntimeException.
                Object result;
                try {
                    result = getter != null ? getter.invoke((Object) null, new Object[0]) : null;
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
                // A null or non-handler result skips forwarding.
                if (result instanceof Thread.UncaughtExceptionHandler) {
                    uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) result;
                } else {
                    uncaughtExceptionHandler = null;
                }
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
    }
}
