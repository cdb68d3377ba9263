package com.pelnorio.mengyuan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pelnorio.mengyuan.R;

/**
 * The app's dialogs: inflates its layout and hands its views, through a ViewHolder, to the
 * ViewConvertListener that fills them.
 */
public class BaseDialog extends Dialog {
    private final int mLayoutId;
    private final ViewConvertListener mConvertListener;

    public BaseDialog(Context context, int layoutId, ViewConvertListener convertListener) {
        super(context, R.style.BaseDialog);
        mLayoutId = layoutId;
        mConvertListener = convertListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        if (mConvertListener != null) {
            mConvertListener.convertView(ViewHolder.create(findViewById(android.R.id.content)), this);
        }
    }

    /**
     * Creates the dialog and shows it.
     */
    @Override
    public void create() {
        show();
    }
}
