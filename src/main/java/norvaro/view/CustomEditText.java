/*
 * Each tag is a TagSpan over "header + input", followed by one space. spans() returns them sorted
 * by start, and the last span's end marks where uncommitted input begins. Delete removes a whole
 * tag, with its space when the cursor is past it.
 */
package norvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 输入标签的EditText: addflushSpans 把末尾还没确认的文字变成一个标签块(前面加上 addHeaderStr 的前缀),
 * 删除键一次删掉整个标签; getAllReturnStringList 返回全部标签文字(不含前缀)
 */
public class CustomEditText extends EditText {

    /**
     * Applied only when a tag is committed, so a new header affects later tags only; stored tag
     * values never include it.
     */
    private String headerStr = "";

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderStr(String header) {
        headerStr = header == null ? "" : header;
    }

    private TagSpan[] spans() {
        Editable text = getText();
        TagSpan[] spans = text.getSpans(0, text.length(), TagSpan.class);
        // Sorted by start so that array order matches on-screen order.
        Arrays.sort(spans, new Comparator<TagSpan>() {
            @Override
            public int compare(TagSpan a, TagSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        return spans;
    }

    /** 把最后一个标签之后输入的文字确认为新标签 */
    public void addflushSpans() {
        Editable text = getText();
        TagSpan[] spans = spans();
        // Input starts after the last tag, skipping its trailing space. With header "#", text "#a
        // b" has a span over 0–2, so start is 3 and input is "b".
        int start = spans.length == 0 ? 0 : text.getSpanEnd(spans[spans.length - 1]);
        if (start > 0 && start < text.length() && text.charAt(start) == ' ') start++;
        String input = text.subSequence(start, text.length()).toString().trim();
        // The raw trailing text is removed even when blank, so blank input leaves nothing behind.
        text.delete(start, text.length());
        if (TextUtils.isEmpty(input)) return;
        String shown = headerStr + input;
        text.append(shown);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
        text.setSpan(new TagSpan(input, shown), start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(" ");
        setSelection(text.length());
    }

    public List<String> getAllReturnStringList() {
        List<String> list = new ArrayList<>();
        for (TagSpan span : spans()) {
            list.add(span.tag);
        }
        return list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            Editable text = getText();
            int cursor = getSelectionStart();
            for (TagSpan span : spans()) {
                int s = text.getSpanStart(span), e = text.getSpanEnd(span);
                // This fires with no selection when the cursor is inside the tag or right after
                // its space. For a span over 0–2 with the space at 2, cursor 3 deletes 0–3. Cursor
                // 2 deletes 0–2 and keeps the space.
                if (cursor > s && cursor <= e + 1 && getSelectionEnd() == cursor) {
                    int end = Math.min(text.length(), e + 1);
                    text.removeSpan(span);
                    // Returning true stops the default handler from also deleting a character.
                    text.delete(s, cursor >= end ? end : e);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 标签块: 圆角底色上的文字 */
    private static class TagSpan extends ReplacementSpan {
        final String tag;
        final String shown;

        TagSpan(String tag, String shown) {
            this.tag = tag;
            this.shown = shown;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the shown text plus one text size, which matches the half-text-size
            // padding draw puts on each side.
            return (int) (paint.measureText(shown) + paint.getTextSize());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int color = paint.getColor();
            // The paint is shared with the layout, so its colour is restored before the text is
            // drawn.
            float pad = paint.getTextSize() / 2;
            paint.setColor(0xffeeeeee);
            canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(shown) + pad * 2, bottom), pad, pad, paint);
            paint.setColor(color);
            canvas.drawText(shown, x + pad, y, paint);
        }
    }
}
