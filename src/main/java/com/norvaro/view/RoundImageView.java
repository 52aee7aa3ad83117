/*
 * Adds nothing to CircleImageView; both constructors pass straight through.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像 (注册页选择头像)
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
