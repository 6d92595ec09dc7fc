/*
 * Shows a Toast from either a string resource id or ready text, and shows nothing when the context
 * is null or the text is empty. The id overload resolves the string first, then passes it to the
 * text overload.
 */
package com.pelvitix.hcollege.library.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int id, boolean toastShort) {
        if (context == null) {
            return;
        }
        String text = null;
        try {
            // An unknown id makes getString throw; the empty catch leaves text null, so no toast
            // appears.
            text = context.getString(id);
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        showToast(context, text, toastShort);
    }

    public static void showToast(Context context, String info, boolean toastShort) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(info)) {
            return;
        }

        Toast.makeText(context, info, toastShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
