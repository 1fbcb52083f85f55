package com.meltelix.homemaking.widget.toprightmenu;

/**
 * One row of a TopRightMenu: an icon resource (shown only when the menu shows icons) and a text.
 */
public class MenuItem {
    /**
     * A drawable resource id; 0 sets no icon even when icons are shown.
     */
    private final int icon;
    private final String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
