package com.pelnorio.mengyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelnorio.mengyuan.utils.ActivityCollector;
import com.pelnorio.mengyuan.utils.StatusBarUtil;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;

/**
 * Base of the app's screens: registers with ActivityCollector, styles the status bar unless the
 * screen does it itself (getDoBar), then calls initView and setListener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        if (!getDoBar()) {
            StatusBarUtil.setStatusBarLightMode(this);
        }
        initView(savedInstanceState);
        setListener();
    }

    /**
     * True when the screen styles its own status bar.
     */
    protected boolean getDoBar() {
        return false;
    }

    /**
     * Sets the content view and finds the views.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Registers the views' listeners, after initView.
     */
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public void skip(Class<?> clazz, boolean finish) {
        startActivity(new Intent(this, clazz));
        if (finish) {
            finish();
        }
    }

    public void skip(String key, int value, Class<?> clazz, boolean finish) {
        startActivity(new Intent(this, clazz).putExtra(key, value));
        if (finish) {
            finish();
        }
    }

    public void skipForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void showToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
