package app.view;

import widget.ViewPlaceholder;

/**
 * Empty subclass: all behaviour comes from ViewPlaceholder, and only the type is distinct.
 */
public final class ViewPlaceholderOne extends ViewPlaceholder {}
