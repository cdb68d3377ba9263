/*
 * Shows the first-run consent dialog and reports the user's choice to a FirstInstallListener.
 * Refuse and agree dismiss the dialog before calling cancel or continueInstall; the policy link
 * only calls skipPolice, so the dialog stays showing.
 */
package com.pelnorio.mengyuan.utils;

import android.app.Activity;
import android.view.View;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.view.dialog.BaseDialog;
import com.pelnorio.mengyuan.view.dialog.ViewConvertListener;
import com.pelnorio.mengyuan.view.dialog.ViewHolder;

/**
 * The privacy consent of the first run. Only agree or refuse closes it; the policy link leaves it
 * open.
 */
public class FirstInstallDialog {

    public static void firstInstall(Activity activity, final FirstInstallListener listener) {
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_first_install, new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                holder.setOnClickListener(R.id.tvPolice, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.skipPolice();
                    }
                });
                holder.setOnClickListener(R.id.tvCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing before the callback means the dialog is already closed when
                        // the listener runs, whatever the listener then does.
                        dialog.dismiss();
                        listener.cancel();
                    }
                });
                holder.setOnClickListener(R.id.tvAgree, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        listener.continueInstall();
                    }
                });
            }
        });
        // The back key and outside taps cannot close it, so the user has to pick refuse or agree.
        dialog.setCancelable(false);
        // BaseDialog's create() shows the dialog.
        dialog.create();
    }

    public interface FirstInstallListener {
        void cancel();

        void continueInstall();

        void skipPolice();
    }
}
