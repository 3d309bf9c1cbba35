/*
 * Shows a plain alert dialog with one text field and two buttons, and hands the typed text to a
 * listener when the positive button is pressed.
 */
package com.xbq.xbqcore.customize.dialog;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class DialogFragmentHelper {
    public interface IDialogResultListener<T> {
        void onDataResult(T result);
    }

    public static void showEditTextDialog(Activity activity, String title, String text, String hint,
                                          IDialogResultListener<String> listener) {
        EditText editText = new EditText(activity);
        editText.setText(text);
        editText.setHint(hint);
        // The negative button has no listener, so it only dismisses; the positive one passes
        // whatever the field holds at that moment, which may be empty.
        new AlertDialog.Builder(activity).setTitle(title).setView(editText)
                .setPositiveButton("确定", (dialog, which) -> listener.onDataResult(editText.getText().toString()))
                .setNegativeButton("取消", null)
                .show();
    }
}
