/*
 * Holds a single process-wide int, mode, as static mutable state.
 */
package appdata;

public class AppFlags {
    public static int mode;
}
