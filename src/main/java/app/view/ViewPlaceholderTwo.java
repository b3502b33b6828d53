package app.view;

import widget.ViewPlaceholder;

/**
 * Empty subclass like ViewPlaceholderOne; a separate type whose behaviour is wholly inherited.
 */
public final class ViewPlaceholderTwo extends ViewPlaceholder {}
