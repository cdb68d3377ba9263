/*
 * Routes a user into a live class. turnToLiveClass first checks, on request, the stored IS_LOGIN
 * flag. If it is false, a tip dialog lets the user log in or go on to the nickname editor with the
 * room details. Otherwise an empty nickname leads to the nickname editor, and a present one leads
 * to GeeseeLiveActivity, but only when the network is up. Both routes end in skip, which packs
 * parallel key and value arrays into intent extras and starts the target screen.
 */
package com.pelnorio.mengyuan.zshd_live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnorio.mengyuan.activity.EditLiveNiceNameActivity;
import com.pelnorio.mengyuan.activity.PwdLoginActivity;
import com.pelnorio.mengyuan.utils.NetWorkStatusUtil;
import com.pelnorio.mengyuan.utils.SPUtil;
import com.pelnorio.mengyuan.utils.toast.DialogFactory;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;

import java.io.Serializable;

/**
 * Stateless static helpers; each route starts activities directly on the Context it is given.
 */
public class GeeseeHelper {

    /**
     * @param isCheckLogin 是否检查  判断登陆
     */
    public static void turnToLiveClass(final Context context,
                                       boolean isCheckLogin,
                                       String niceName,
                                       String liveName,
                                       String password,
                                       String roomid,
                                       String beanid,
                                       String which_enter,
                                       final int whereOpenMeTag,
                                       boolean isOld) {
        // The login check applies only when isCheckLogin is true; otherwise, or when IS_LOGIN is
        // true, the flow goes straight to the nickname test below.
        if (isCheckLogin && !SPUtil.getShareBooleanData("IS_LOGIN")) {
            // Nothing is started until the user picks a button in this dialog.
            new DialogFactory
                    .TipDialogBuilder(context)
                    .message("登录后观看效果更佳")
                    .showCloseIcon(true)
                    .negativeButton("暂不登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Unlike the branches below, this list has no isold key and no
                            // nickname, so the editor opened from here receives neither extra.
                            String[] keys = {
                                    "livename",
                                    "password",
                                    "roomid",
                                    "beanid",
                                    "which_enter",
                                    "whereOpenMeTag"};
                            // Values line up with keys by index; whereOpenMeTag is autoboxed to
                            // Integer, which is Serializable.
                            Serializable[] values = {
                                    liveName,
                                    password,
                                    roomid,
                                    beanid,
                                    which_enter,
                                    whereOpenMeTag};
                            skip(context, keys, values, EditLiveNiceNameActivity.class);
                        }
                    })
                    .positiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the login screen is opened; the room details are not forwarded
                            // with it.
                            context.startActivity(new Intent(context, PwdLoginActivity.class));
                        }
                    })
                    .build()
                    .create();
        } else {
            // An empty or null nickname sends the user to the nickname editor, without the network
            // check that the live screen route makes.
            if (TextUtils.isEmpty(niceName)) {
                String[] keys = {
                        "livename",
                        "password",
                        "roomid",
                        "beanid",
                        "which_enter",
                        "whereOpenMeTag",
                        "isold"};
                // isOld is autoboxed to Boolean so that it fits the Serializable array.
                Serializable[] values = {
                        liveName,
                        password,
                        roomid,
                        beanid,
                        which_enter,
                        whereOpenMeTag,
                        isOld};
                skip(context, keys, values, EditLiveNiceNameActivity.class);
            } else {
                String[] keys = {
                        "livename",
                        "nickname",
                        "password",
                        "roomid",
                        "beanid",
                        "which_enter",
                        "whereOpenMeTag",
                        "isold"};
                Serializable[] values = {
                        liveName,
                        niceName,
                        password,
                        roomid,
                        beanid,
                        which_enter,
                        whereOpenMeTag,
                        isOld};
                skipGeeseeLiveActivity(context, keys, values);
            }
        }
    }

    private static void skipGeeseeLiveActivity(Context context, String[] keys, Serializable[] values) {
        // When offline, only a toast is shown and no screen is opened.
        if (NetWorkStatusUtil.isNetworkAvailable(context)) {
            skip(context, keys, values, GeeseeLiveActivity.class);
            // If the caller is the nickname editor, it finishes right after the live screen
            // starts, so pressing back skips it.
            if (context instanceof EditLiveNiceNameActivity) {
                ((EditLiveNiceNameActivity) context).finish();
            }
        } else {
            ToastUtil.showShort(context, "网络连接失败，请检查网络");
        }
    }

    private static void skip(Context context, String[] keys, Serializable[] values, Class<?> clazz) {

        Intent intent = new Intent();
        intent.setClass(context, clazz);
        // keys and values are parallel arrays, and values must be at least as long as keys or
        // values[i] throws. An entry with an empty key or a null value is dropped; for example, a
        // null password yields an intent without a password extra.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Serializable value = values[i];
            if (!TextUtils.isEmpty(key) && value != null) {
                intent.putExtra(key, value);
            }
        }
        context.startActivity(intent);
    }
}
