/*
 * Holds one constant array of twelve integer attribute identifiers.
 */
package app.ui.attr;

public abstract class ThemeAttrs {
    public static final int[] THEME_ATTRS = {16842948, 16842987, 16842993, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969275, 2130969625, 2130969700, 2130969716};
}
