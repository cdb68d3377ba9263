/*
 * Logging out clears the stored user and the IS_LOGIN preference, then opens the password login
 * screen; the back arrow only closes the page.
 */
package com.pelnorio.mengyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.utils.SPUtil;

/**
 * Settings: logging out.
 */
public class SetActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        mTvTitle.setText("设置");
    }

    @OnClick({R.id.imgBack, R.id.tvLogout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvLogout:
                // setUser(null) stores an empty string, which User.getUser then reads back as
                // null.
                User.setUser(null);
                SPUtil.setShareBooleanData("IS_LOGIN", false);
                // Stays open: registering from the login screen closes it (SetPwdActivity).
                skip(PwdLoginActivity.class, false);
                break;
            default:
                break;
        }
    }
}
