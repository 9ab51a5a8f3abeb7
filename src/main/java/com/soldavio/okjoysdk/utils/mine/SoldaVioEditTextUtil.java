/*
 * Installs an input filter that strips everything except letters and digits from what the user
 * types or pastes.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框工具类
 * */
public class SoldaVioEditTextUtil {

    /**
     * 禁止输入空格和特殊字符（保留字母、数字和中文）
     * Replaces the field's filters, so calling it again on every onStart sets it only once.
     * */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds only the inserted range from the kept characters; dest is never
                // consulted, so existing text is not filtered again.
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Letters include CJK ideographs; whitespace, punctuation, symbols and
                    // emoji halves are dropped.
                    if (Character.isLetterOrDigit(c)) {
                        builder.append(c);
                    }
                }
                // null keeps the input as typed.
                return builder.length() == end - start ? null : builder.toString();
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
