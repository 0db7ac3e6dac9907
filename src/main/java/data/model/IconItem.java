/*
 * Holds one drawable.xml entry, a name and its drawable resource id. IconLoader clears the static
 * allIcons list and refills it on every load.
 */
package data.model;

import java.util.ArrayList;

public class IconItem {
    public String name;
    public int drawable;

    public static ArrayList<IconItem> allIcons = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

}
