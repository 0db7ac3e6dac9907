/*
 * Checks Localizer's lookup by locale: a zh configuration gets the Chinese text, fr falls back to
 * English, and an unknown key yields the empty string.
 */
package util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LocalizerTest {

    @Test
    @Config(qualifiers = "zh")
    public void chineseLocaleGetsChinese() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("发送申请适配邮件", Localizer.localize(context, "email_intent_chooser"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLocalesGetEnglishAndUnknownKeysNothing() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Send request email", Localizer.localize(context, "email_intent_chooser"));
        assertEquals("", Localizer.localize(context, "no_such_key"));
    }
}
