/*
 * Refreshes the icon data off the UI thread. It copies the drawable.xml and appfilter.xml assets
 * into the app files directory, pull-parses each one, and rebuilds the two shared static lists. It
 * then posts one listener callback to the UI thread. Both lists are cleared at the start, so if a
 * load fails partway they may hold partial results.
 */
package util;

import android.app.Activity;
import android.util.Xml;

import data.model.ComponentInfo;
import data.model.IconItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class IconLoader {

    /**
     * Parses drawable.xml and appfilter.xml on a new thread into IconItem.allIcons and
     * ComponentInfo.componentItems, then reports on the UI thread. Any exception during loading
     * ends in onFailure.
     */
    public static void loadIcons(final Activity activity, final LoadListener loadListener) {
        // Each call starts its own thread. Two overlapping calls would clear and fill the same
        // static lists at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits one second before any work begins, so a callback never arrives sooner
                    // than that.
                    Thread.sleep(1000);
                    IconItem.allIcons.clear();
                    ComponentInfo.componentItems.clear();
                    String drawablePath = activity.getFilesDir().getPath() + "/drawable.xml";
                    String filterPath = activity.getFilesDir().getPath() + "/appfilter.xml";
                    File drawableFile = new File(drawablePath);
                    // Any old copy is deleted first, so each load parses fresh asset contents
                    // rather than a stale file.
                    if(drawableFile.exists()){
                        drawableFile.delete();
                    }
                    File appfilterFile = new File(filterPath);
                    if(appfilterFile.exists()){
                        appfilterFile.delete();
                    }
                    FileUtils.copyAssetToFile(activity, "drawable.xml", drawablePath);
                    FileUtils.copyAssetToFile(activity, "appfilter.xml", filterPath);

                    InputStream dfInputStream = new FileInputStream(drawableFile);
                    XmlPullParser drawablePullParser = Xml.newPullParser();
                    drawablePullParser.setInput(dfInputStream, "UTF-8");

                    while (drawablePullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                        // startsWith matches any tag whose name begins with item. The name
                        // attribute may be null if the tag lacks it.
                        if (drawablePullParser.getEventType() == XmlPullParser.START_TAG
                                && drawablePullParser.getName().startsWith("item")) {
                            IconItem iconItem = new IconItem();
                            String name = drawablePullParser.getAttributeValue(null, "name");
                            iconItem.setName(name);
                            String drawableId = drawablePullParser.getAttributeValue(null, "drawable");
                            // The package name passed here is fixed. getIdentifier returns 0 when
                            // no drawable matches, and that 0 is stored as is.
                            int id = activity.getResources().getIdentifier(
                                    drawableId, "drawable", "cn.example.iconpacktemplate");
                            iconItem.setDrawable(id);
                            IconItem.allIcons.add(iconItem);
                        }
                        drawablePullParser.next();
                    }
                    dfInputStream.close();

                    InputStream afInputStream = new FileInputStream(appfilterFile);
                    XmlPullParser appfilterPullParser = Xml.newPullParser();
                    appfilterPullParser.setInput(afInputStream, "UTF-8");
                    while (appfilterPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                        if (appfilterPullParser.getEventType() == XmlPullParser.START_TAG
                                && appfilterPullParser.getName().startsWith("item")) {
                            ComponentInfo item = new ComponentInfo();
                            String component = appfilterPullParser.getAttributeValue(null, "component");
                            // Example: ComponentInfo{com.foo/com.foo.Main} splits on / into
                            // ComponentInfo{com.foo and com.foo.Main}. The text after { gives
                            // com.foo, and the text before } gives com.foo.Main. A missing
                            // component attribute or a missing / or { throws, and that ends the
                            // load in onFailure.
                            if (!component.startsWith(":")) {
                                item.setPackageName(component.split("/")[0].split("\\{")[1]);
                                item.setStartActivity(component.split("/")[1].split("\\}")[0]);
                            } else {
                                // A value that begins with a colon, such as :CALENDAR, gets
                                // package : and start activity CALENDAR. Every colon is removed,
                                // not only the first.
                                item.setPackageName(":");
                                item.setStartActivity(component.replace(":", ""));
                            }
                            String drawable = appfilterPullParser.getAttributeValue(null, "drawable");
                            if (drawable == null) {
                                // An entry without a drawable attribute is skipped, and the rest of
                                // the file is still read.
                                appfilterPullParser.next();
                                continue;
                            }
                            int id = activity.getResources().getIdentifier(
                                    drawable, "drawable", "cn.example.iconpacktemplate");
                            item.setDrawable(id);
                            ComponentInfo.componentItems.add(item);
                        }
                        appfilterPullParser.next();
                    }
                    afInputStream.close();

                    // The listener runs later on the UI thread, outside the try.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadListener.onSuccess();
                        }
                    });
                } catch (Exception e){
                    // Any Exception from copying, parsing or resolving ids lands here. The streams
                    // opened above are closed only on the normal path.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadListener.onFailure();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * After a load that ends normally or with an Exception, exactly one of these two is posted to
     * the UI thread.
     */
    public interface LoadListener {
        void onSuccess();

        void onFailure();
    }

}
