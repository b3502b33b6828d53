/*
 * Stand-in for the MagicIndicator library's IPagerNavigator as MagicIndicator holds it: a
 * Navigator that is told when it is attached to the indicator.
 */
package indicator;

/**
 * Declares no onDetachFromMagicIndicator or notifyDataSetChanged, which IPagerNavigator also has.
 */
public interface PagerNavigator extends Navigator {
    void onAttachToMagicIndicator();
}
