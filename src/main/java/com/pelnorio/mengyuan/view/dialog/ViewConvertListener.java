/*
 * Single-method callback that receives a ViewHolder together with a BaseDialog.
 */
package com.pelnorio.mengyuan.view.dialog;

public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseDialog dialog);
}
