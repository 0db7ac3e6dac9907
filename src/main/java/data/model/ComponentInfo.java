/*
 * Holds one appfilter entry: a package name, a start activity and a drawable resource id.
 * IconLoader clears the static componentItems list and refills it on each load.
 */
package data.model;

import java.util.ArrayList;

public class ComponentInfo {
    public String packageName;
    public String startActivity;
    /**
     * Resource id from getIdentifier. It is 0 when no drawable with that name exists.
     */
    public int drawable;

    public static ArrayList<ComponentInfo> componentItems = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getStartActivity() {
        return startActivity;
    }

    public void setStartActivity(String startActivity) {
        this.startActivity = startActivity;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
