/*
 * Blank-text check, plus two helpers that forward to methods of the same name in other classes.
 */
package norvaro.util;

import android.text.Spanned;

public class StringUtils {

    /**
     * True for null, "" and text of only blanks.
     */
    public static boolean isEmpty(String input) {
        // Trimming first makes "   " count as empty.
        return input == null || input.trim().length() == 0;
    }

    public static boolean isMobileNum(String mobiles) {
        return com.support.util.StringUtils.isMobileNum(mobiles);
    }

    public static Spanned toStrongText(String text) {
        return TextViewUtil.toStrongText(text);
    }
}
