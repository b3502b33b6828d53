/*
 * Stand-in for the MagicIndicator library's pager navigator interface (IPagerNavigator), which is
 * not served here: what the app's title strip calls on a navigator when the pager moves.
 */
package indicator;

public interface Navigator {
    void onPageSelected(int position);

    /**
     * Takes the offset before the position and no pixel offset, unlike IPagerNavigator's
     * onPageScrolled(position, offset, offsetPixels).
     */
    void onPageScrolled(float positionOffset, int position);
}
