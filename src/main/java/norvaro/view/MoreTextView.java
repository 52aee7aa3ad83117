/*
 * A TextView that cuts its text to maxLine lines and ends it with "... " plus a more-label,
 * colouring and underlining only the label. The check runs before every draw through a pre-draw
 * listener. replaceText measures characters with a Paint at the view's text size, trims them from
 * the end of the last allowed line until the tag fits, and then sets the result as styled text.
 */
package norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class MoreTextView extends TextView {

    /**
     * The tag is split so that setColor can style only tag1 and not the dots.
     */
    private final String tag0 = "... ";
    private final String tag1 = "浏览更多";
    private final String tag = tag0 + tag1;

    /**
     * Defaults to 2; a value set through setMaxLine takes effect at the next pre-draw pass.
     */
    private int maxLine = 2;
    private int tagTextColor = 0xff0000ff;

    public MoreTextView(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(this);
    	
    	// Passing the text back as a plain String drops any spans that came from the XML
    	// attributes.
    	setText(getText().toString());
    }
    
    public void setMaxLine(int lines){
    	maxLine = lines;
    }
    
    public int getMaxLine(){
    	return maxLine;
    }
    
    public MoreTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MoreTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onPreDraw() {
        // When the line count is within maxLine, replaceText leaves the text unchanged.
        replaceText();
        return super.onPreDraw();
    }

    public void replaceText() {
        int count = getLineCount();
        if (count > maxLine) {
            // getLineEnd(maxLine - 1) is the offset just past the last allowed line; for example,
            // with maxLine 2 and lines ending at 20 and 41, content keeps the first 41 characters.
            int st = getLayout().getLineEnd(maxLine - 1);
            String content = getText().toString().substring(0, st);

            Paint paint = new Paint();
            paint.setTextSize(getTextSize());
            float pointWidth = paint.measureText(tag);

            char[] txts = content.toCharArray();
            float selWidth = 0;
            // Walks back from the end until the removed characters are at least as wide as the
            // tag, then replaces them. If the loop reaches index 1 first, the tag alone is shown.
            for (int i = txts.length-1; i > 0; i--) {
                // Example: with 10px characters and a 60px tag, six characters bring selWidth to
                // 60, and the next pass cuts at i = n - 7, so seven characters are replaced.
                float w = paint.measureText(txts, i, 1);
                if (selWidth < pointWidth) {
                    selWidth += w;
                } else {
                    content = content.substring(0, i) + tag;
                    break;
                }

            }
            // This also covers a one-character content, where the loop body never runs.
            if (!content.endsWith(tag)) content = tag;

            // The span starts tag1.length() characters before the end, so only the label is
            // styled; for a length of 30 and a 4-character label, that is 26 to 30.
            setColor(content,content.length()-tag1.length(),content.length(),tagTextColor);
        }

    }

    private void setColor(String content,int start,int end,int textColor) {
        if (start<=end) {
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // EXCLUSIVE_INCLUSIVE lets text inserted at the end of the label extend the span.
            style.setSpan(new ForegroundColorSpan(textColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new UnderlineSpan(), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(style);
        }
    }
}
