/*
 * A TextWatcher that cuts the text of the EditText down to maxLen characters after each change,
 * and keeps an optional counter label up to date. It reads the selection of the EditText it was
 * built with, so it belongs on that same field.
 */
package com.norvaro.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * @Desc 限制输入字数：超出的字被截掉并提示；给了计数控件时显示“已输入/上限”
 */
public class MaxLengthWatcher implements TextWatcher {

    private Activity activity;
    private EditText editText;
    private int maxLen;
    private TextView countView;

    public MaxLengthWatcher(Activity activity, EditText editText, int maxLen, TextView countView) {
        this.activity = activity;
        this.editText = editText;
        this.maxLen = maxLen;
        this.countView = countView;
        // Shows the starting count at construction. For example, an empty field with a limit of
        // 140 shows 0/140.
        showCount(editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLen) {
            // The caret is clamped to maxLen before the cut so that setSelection stays in range.
            // The delete fires afterTextChanged again, but the shorter text then passes the check.
            int selection = Math.min(editText.getSelectionEnd(), maxLen);
            s.delete(maxLen, s.length());
            editText.setSelection(selection);
            ToastUtils.showTextToast(activity, "最多输入" + maxLen + "个字");
        }
        showCount(s.length());
    }

    private void showCount(int len) {
        if (countView != null) {
            countView.setText(len + "/" + maxLen);
        }
    }
}
