/*
 * True when text is neither null nor zero length.
 */
package app.core.util;

import android.text.TextUtils;

public class AppUtil {

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
