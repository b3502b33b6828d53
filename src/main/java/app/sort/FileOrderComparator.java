/*
 * Casts each argument by mode, so a list sorted in mode 2 must hold File objects and one sorted in
 * any other mode must hold Strings.
 */
package app.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Mode 2 orders files newest first, mode 3 orders frame paths by the number in their file name,
 * any other mode orders names alphabetically, ignoring case.
 */
public class FileOrderComparator implements Comparator<Object> {
    public final int mode;

    public FileOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            case 2:
                // Comparing b before a reverses the order, so the later lastModified sorts first.
                return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            case 3:
                return Long.compare(frameNumber((String) a), frameNumber((String) b));
            default:
                return ((String) a).compareToIgnoreCase((String) b);
        }
    }

    private static long frameNumber(String path) {
        // All digits in the file name are joined: "a1b2.jpg" gives 12, and "frame3.mp4" gives 34
        // because the extension's digits count too.
        String digits = new File(path).getName().replaceAll("\\D", "");
        // A name with no digits maps to Long.MAX_VALUE and sorts last; a run of digits too long
        // for a long makes parseLong throw NumberFormatException.
        return digits.isEmpty() ? Long.MAX_VALUE : Long.parseLong(digits);
    }
}
