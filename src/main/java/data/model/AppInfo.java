/*
 * Mutable record for one installed app: its display name, package, start activity, icon as both a
 * Drawable and an int, and two flags that start false. The static allApps list is one process-wide
 * collection shared by every caller that fills or reads it. Nothing here copies values or checks
 * them, so the getters return exactly what was last set.
 */
package data.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class AppInfo {

    public String appName;
    public String packageName;
    public String startActivity;
    public Drawable icon;
    /**
     * An int kept beside the Drawable icon. The setter and getter only store it and hand it back.
     */
    public int drawable;
    public boolean adaptation = false;
    public boolean selected = false;

    /**
     * Shared static state: it lives for the whole process, so its entries remain until some caller
     * clears it.
     */
    public static ArrayList<AppInfo> allApps = new ArrayList<>();

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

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

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setDrawable(int drawable){
        this.drawable = drawable;
    }

    public int getDrawable(){
        return drawable;
    }

    public boolean isAdaptation() {
        return adaptation;
    }

    public void setAdaptation(boolean adaptation) {
        this.adaptation = adaptation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
