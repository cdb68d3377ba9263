/*
 * Each instance owns at most one loading dialog: showDialog dismisses the previous one before
 * building a new, non-cancelable one, and dismissDialog clears the reference whether or not the
 * dialog was showing.
 */
package com.pelnorio.mengyuan.utils.toast;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.view.dialog.BaseDialog;
import com.pelnorio.mengyuan.view.dialog.ViewConvertListener;
import com.pelnorio.mengyuan.view.dialog.ViewHolder;

/**
 * The loading dialog shown while a request runs.
 */
public class CustomDialogUtil {
    private BaseDialog mDialog;

    public void showDialog(Context context) {
        showDialog(context, null);
    }

    public void showDialog(Context context, final String tip) {
        dismissDialog();
        // A finishing activity can no longer show a window, so nothing is shown; other contexts
        // are not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mDialog = new BaseDialog(context, R.layout.dialog_loading, new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseDialog dialog) {
                // A null or empty tip falls back to the default text.
                holder.setText(R.id.tvTip, TextUtils.isEmpty(tip) ? "加载中..." : tip);
            }
        });
        mDialog.setCancelable(false);
        mDialog.create();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
