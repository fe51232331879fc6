/*
 * Stand-in for material-dialogs' MaterialDialog (com.afollestad.material-dialogs:core 0.9.x, built
 * on the old support libraries and not usable with AndroidX): the Builder members the app calls,
 * shown as a plain android.app.AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike the library's MaterialDialog, which is itself a Dialog with many more members, this one
 * only wraps an AlertDialog and offers dismiss and isShowing; callbacks receive this wrapper.
 */
public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;

    MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private Integer positiveColor;
        private SingleButtonCallback onPositive;
        private CharSequence negativeText;
        private Integer negativeColor;
        private SingleButtonCallback onNegative;
        private Integer titleColor;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog[] shown = new MaterialDialog[1];
            CharSequence shownTitle = title;
            if (title != null && titleColor != null) {
                android.text.SpannableString coloured = new android.text.SpannableString(title);
                coloured.setSpan(new android.text.style.ForegroundColorSpan(titleColor), 0, title.length(), 0);
                shownTitle = coloured;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(shownTitle).setMessage(content);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (DialogInterface d, int which) -> {
                    if (onPositive != null) onPositive.onClick(shown[0], DialogAction.POSITIVE);
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (DialogInterface d, int which) -> {
                    if (onNegative != null) onNegative.onClick(shown[0], DialogAction.NEGATIVE);
                });
            }
            builder.setCancelable(cancelable);
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
            shown[0] = new MaterialDialog(alert);
            alert.show();
            if (positiveColor != null && alert.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            }
            if (negativeColor != null && alert.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
            }
            return shown[0];
        }
    }
}
