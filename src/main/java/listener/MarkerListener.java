/*
 * Callback interface through which a MarkerViewCutter reports that it has taken focus.
 */
package listener;

import com.norvera.musicdata.MarkerViewCutter;

/**
 * The trim screen behind its two markers; the markers move its positions directly.
 */
public interface MarkerListener {
    void onMarkerFocus(MarkerViewCutter marker);
}
