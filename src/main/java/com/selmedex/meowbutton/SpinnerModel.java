/*
 * Immutable holder of an int icon, a title and a subtitle, each set once in the constructor and
 * read back through getters.
 */
package com.selmedex.meowbutton;

public class SpinnerModel
{
    private final int icon;
    private final String title;
    private final String subtitle;

    public SpinnerModel(int icon, String title, String subtitle)
    {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getIcon()
    {
        return icon;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }
}
