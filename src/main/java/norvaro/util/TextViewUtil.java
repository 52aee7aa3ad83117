/*
 * Wraps the text in strong tags and parses it as HTML, treating null as empty.
 */
package norvaro.util;

import android.text.Html;
import android.text.Spanned;

public class TextViewUtil {
    public static Spanned toStrongText(String text) {
        text = text == null ? "" : text;
        return Html.fromHtml("<strong>" + text + "</strong>");
    }
}
