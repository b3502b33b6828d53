/*
 * Wraps a main-looper Handler so that every message sent through it is copied into a list before
 * posting and removed from that list when dispatched. While paused, a send is only recorded,
 * together with its remaining delay. resume drains the list and sends each copy again with that
 * delay, which records it once more.
 */
package scheduling;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * A main-thread handler that remembers what it sends until it is handled, so a screen can drop the
 * pending messages when it pauses and post them again with their remaining delay on resume. A message
 * sent while paused is only held, and resume posts it once.
 */
public class PausableHandler {
    public final Handler handler;
    public final MessageQueue queue = new MessageQueue();
    public boolean paused;
    public Runnable task;

    public PausableHandler(Handler.Callback callback) {
        this.handler = new Handler(Looper.getMainLooper(), callback) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // Message.obtain makes a copy, so the record still describes the message after the
                // original is recycled on dispatch.
                ScheduledMessage scheduled = new ScheduledMessage(Message.obtain(msg), uptimeMillis);
                queue.messages.add(scheduled);
                if (paused) {
                    // For example, a message sent with a 500 ms delay while paused records about
                    // 500 here. An already overdue due time gives a negative value, which resume
                    // clamps to zero.
                    scheduled.remaining = uptimeMillis - SystemClock.uptimeMillis();
                    return true;
                }
                // When not paused, remaining stays 0 and the original message goes to the looper.
                return super.sendMessageAtTime(msg, uptimeMillis);
            }

            @Override
            public void dispatchMessage(Message msg) {
                // The record is dropped before handling, so a message that the callback sends
                // again is recorded afresh.
                queue.remove(msg);
                super.dispatchMessage(msg);
            }
        };
    }

    public void resume() {
        paused = false;
        // The list is copied and cleared first because sendMessageDelayed comes back through
        // sendMessageAtTime, which adds to this same list.
        ArrayList<ScheduledMessage> pending = new ArrayList<>(queue.messages);
        queue.messages.clear();
        for (ScheduledMessage scheduled : pending) {
            handler.sendMessageDelayed(scheduled.message, Math.max(0L, scheduled.remaining));
        }
    }

    public static class MessageQueue {
        public final ArrayList<ScheduledMessage> messages = new ArrayList<>();

        void remove(Message msg) {
            for (int i = 0; i < messages.size(); i++) {
                Message queued = messages.get(i).message;
                // The stored record is a copy, so records are matched by what, obj and callback
                // identity rather than by Message instance; only the first match is removed.
                if (queued.what == msg.what && queued.obj == msg.obj && queued.getCallback() == msg.getCallback()) {
                    messages.remove(i);
                    return;
                }
            }
        }
    }
}
