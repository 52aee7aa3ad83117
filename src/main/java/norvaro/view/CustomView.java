/*
 * Base for compound views. Each constructor ends in init, which stores the context, sets vertical
 * orientation, then calls setAttrs and initView in that order.
 */
package norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 自定义组合控件基类: 构造时先 setAttrs 读取属性, 再 initView 填充布局
 */
public abstract class CustomView extends LinearLayout {

    protected Context context;

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(VERTICAL);
        // These run inside the superclass constructor, before a subclass's own field initialisers.
        // attrs is null when the one-argument constructor was used.
        setAttrs(attrs);
        initView(LayoutInflater.from(context));
    }

    public abstract void setAttrs(AttributeSet attrs);

    public abstract void initView(LayoutInflater inflater);
}
