/*
 * Holds the exception a background task ended with; null means the task raised none.
 */
package app.util;

/**
 * Result of a background task: the exception it ended with, if any.
 */
public class TaskResult {
    public Exception error;
}
