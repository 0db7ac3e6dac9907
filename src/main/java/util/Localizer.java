/*
 * Returns built-in UI and email texts in Chinese or English. The choice depends on the language of
 * the context's current configuration locale. Each key maps to a two-element array, and the order
 * is fixed.
 */
package util;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

public class Localizer {

    /**
     * Initialized with double braces: an anonymous HashMap subclass fills itself in its instance
     * initializer. Index 0 is Chinese and index 1 is English, as localize reads them.
     */
    public static final HashMap<String, String[]> strings = new HashMap<String, String[]>(){

        {
            // CN, EN
            put("tips_icons_loaded_failed", new String[]{"加载图标信息失败", "Icons loaded failed"});
            put("tips_icons_loaded_empty", new String[]{"该图标包不包含任何图标", "No icons in this icon pack"});
            put("tips_wallpaper_set_failed", new String[]{"设置壁纸出错：", "Setting wallpaper failed: "});
            put("tips_icon_already_adapted", new String[]{"该应用图标已适配，无需申请适配：", "The icon of this application has adapted"});
            put("tips_icon_max_5", new String[]{"设计不易，每次最多申请5个图标适配", "Each request contains up to 5 icons"});
            // Only the Chinese texts contain %s. When a caller formats with an argument, the
            // English result simply leaves the argument out.
            put("tips_copy_succeed", new String[]{"复制[%s]信息成功", "Copy information succeed"});
            put("tips_copy_failed", new String[]{"复制[%s]信息失败", "Copy information failed"});
            put("tips_please_select_app_firstly", new String[]{"请先选择想要适配的图标后再操作", "Please select applications first"});
            put("email_content_head", new String[]{"图标包很棒，我还想要适配这些图标，设计师辛苦啦~\n\n", " is great! I want this icons more!\n\n"});
            put("email_title", new String[]{"%s图标适配申请", "%s-adaptations request"});
            put("email_intent_chooser", new String[]{"发送申请适配邮件", "Send request email"});
            put("email_package_name", new String[]{"包名：\n", "Package name: "});
            put("email_start_activity", new String[]{"启动类：\n", "Start activity: "});
        }

    };

    /**
     * An unknown key yields an empty string, not null. A locale whose language code ends in zh
     * gets index 0, and every other language gets index 1.
     */
    public static String localize(Context context, String key){
        String[] strs = strings.get(key);
        if(strs == null){
            return "";
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if(locale.getLanguage().endsWith("zh")){
            return strs[0];
        }else {
            return strs[1];
        }
    }

}
