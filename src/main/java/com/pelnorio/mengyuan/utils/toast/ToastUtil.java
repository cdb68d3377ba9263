/*
 * Shows toasts: a plain short one, or one with a custom icon-and-text view inflated from
 * layout_toast.
 */
package com.pelnorio.mengyuan.utils.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnorio.mengyuan.R;

public class ToastUtil {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast with an icon above the text; longer than 2000 ms shows it long.
     */
    public static void showToast(Context context, String msg, int iconRes, int duration) {
        // Toast has only two lengths, so duration works as a threshold: 3000 gives LENGTH_LONG and
        // 2000 gives LENGTH_SHORT.
        Toast toast = Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // The layout is inflated with no parent, so layout params on its root view are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        ((ImageView) view.findViewById(R.id.imgToast)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.tvToast)).setText(msg);
        toast.setView(view);
        toast.show();
    }
}
