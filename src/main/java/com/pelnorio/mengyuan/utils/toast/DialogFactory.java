/*
 * TipDialogBuilder collects a message, button texts with their listeners and close-icon settings.
 * build wraps them in a non-cancelable BaseDialog without showing it; the caller shows it with
 * create() or show(). The view setup runs in BaseDialog.onCreate and reads the builder's fields
 * only then, so builder changes made after build but before showing still apply.
 */
package com.pelnorio.mengyuan.utils.toast;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.view.dialog.BaseDialog;
import com.pelnorio.mengyuan.view.dialog.ViewConvertListener;
import com.pelnorio.mengyuan.view.dialog.ViewHolder;

public class DialogFactory {

    /**
     * A message with up to two buttons and a close icon. A button shows only when it is given;
     * tapping it calls its listener (which may be null) and closes the dialog.
     */
    public static class TipDialogBuilder {
        private final Context mContext;
        private String mMessage;
        private String mPositiveText, mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener;
        private boolean mShowClose;
        /**
         * The close listener runs after the dialog is dismissed and may be null.
         */
        private View.OnClickListener mCloseListener;

        public TipDialogBuilder(Context context) {
            mContext = context;
        }

        public TipDialogBuilder message(String message) {
            mMessage = message;
            return this;
        }

        public TipDialogBuilder positiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public TipDialogBuilder negativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Same as showCloseIcon(show, null): the icon only closes the dialog.
         */
        public TipDialogBuilder showCloseIcon(boolean show) {
            return showCloseIcon(show, null);
        }

        /**
         * The close icon closes the dialog, then calls the listener.
         */
        public TipDialogBuilder showCloseIcon(boolean show, View.OnClickListener listener) {
            mShowClose = show;
            mCloseListener = listener;
            return this;
        }

        public BaseDialog build() {
            BaseDialog dialog = new BaseDialog(mContext, R.layout.dialog_tip, new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseDialog dialog) {
                    holder.setText(R.id.tvMessage, mMessage);
                    // DialogInterface's button constants are passed on as which, so one listener
                    // can serve both buttons and tell them apart.
                    setButton(holder, R.id.tvPositive, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE, dialog);
                    setButton(holder, R.id.tvNegative, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE, dialog);
                    // The icon is hidden by default, since mShowClose starts false; the click
                    // handler is attached either way.
                    holder.setVisible(R.id.imgClose, mShowClose);
                    holder.setOnClickListener(R.id.imgClose, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (mCloseListener != null) {
                                mCloseListener.onClick(view);
                            }
                        }
                    });
                }
            });
            // Only the buttons or the close icon can close it; back and outside taps do nothing.
            dialog.setCancelable(false);
            return dialog;
        }

        private void setButton(ViewHolder holder, int viewId, String text, final DialogInterface.OnClickListener listener,
                               final int which, final BaseDialog dialog) {
            // Only a null text hides the button (GONE); an empty string still shows an empty
            // button.
            holder.setVisible(viewId, text != null);
            holder.setText(viewId, text);
            holder.setOnClickListener(viewId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before dismiss, so it sees the dialog still showing; the
                    // close icon uses the reverse order.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
