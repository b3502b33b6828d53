/*
 * The record PausableHandler keeps for each message it sends: the copied message, its due uptime
 * and, when it was sent while paused, the delay still left.
 */
package scheduling;

import android.os.Message;

/**
 * A message sent through a PausableHandler: a copy of it, when it is due, and, once the handler is
 * paused, how long it still had to wait.
 */
public class ScheduledMessage {
    public final Message message;
    public final long dueTime;
    /**
     * Stays 0 unless the handler was paused when the message was sent.
     */
    public long remaining;

    public ScheduledMessage(Message message, long dueTime) {
        this.message = message;
        this.dueTime = dueTime;
    }
}
