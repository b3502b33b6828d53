/*
 * Two entries are equal when both id and text match, and two null texts count as equal. hashCode
 * uses the same two fields, so equal entries hash alike.
 */
package app.model;

import java.util.Objects;

/**
 * A wish from the wishes server.
 */
public class ShayariEntry {
    public int id;
    public String text;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ShayariEntry)) {
            return false;
        }
        ShayariEntry other = (ShayariEntry) obj;
        return id == other.id && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, text);
    }
}
