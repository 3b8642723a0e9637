/*
 * Static helper that builds and shows an AlertDialog with a title, a message, a confirm button and
 * a cancel button. show may be called from any thread, since the building is posted to the
 * activity's UI thread. Each button first closes the dialog and then calls its listener, if one
 * was given.
 */
package com.elvano.bcore.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A two-button confirm dialog (确定 / 取消), shown on the activity's UI thread. It cannot be
 * dismissed without pressing one of the buttons.
 */
public class ButtonDialog {

    /**
     * Called when the confirm button is pressed, after the dialog is dismissed.
     */
    public interface onDefineListener {
        void onClick();
    }

    /**
     * Called when the cancel button is pressed, after the dialog is dismissed.
     */
    public interface onCancelListener {
        void onClick();
    }

    public static void show(final Activity activity, final String title, final String message,
                            final onDefineListener defineListener, final onCancelListener cancelListener) {
        // Dialogs must be built on the UI thread; runOnUiThread runs the code at once when already
        // there and posts it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismissing before the listener runs lets the listener open
                                // another dialog without this one still showing.
                                dialog.dismiss();
                                if (defineListener != null) {
                                    defineListener.onClick();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (cancelListener != null) {
                                    cancelListener.onClick();
                                }
                            }
                        })
                        .show();
            }
        });
    }
}
