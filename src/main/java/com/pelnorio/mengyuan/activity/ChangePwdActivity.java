/*
 * Runs one screen in two modes set by the intent's "type" extra, which defaults to 1. Type 1
 * checks phone and code at /yishi/user/checkCode and then passes the phone to SetPwdActivity. Type
 * 2 also shows the password field and posts all three values to /yishi/user/resetPwd. getVCode
 * asks for an SMS code and locks the TimerButton; success starts its countdown, and failure
 * unlocks it through getVCodeE. afterTextChanged recomputes both buttons on each edit of the three
 * fields, and mVCodeClicable stops it from enabling the code button during a request or countdown.
 */
package com.pelnorio.mengyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.utils.ClickAbleChangeUtil;
import com.pelnorio.mengyuan.utils.InputFilterUtil;
import com.pelnorio.mengyuan.utils.RegularUtil;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.mengyuan.utils.toast.CustomDialogUtil;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;
import com.pelnorio.mengyuan.view.TimerButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone and SMS code checked by the server; type 1 registers (goes on to SetPwdActivity), type 2
 * resets the password.
 */
public class ChangePwdActivity extends BaseActivity implements TextWatcher, TimerButton.OnTimerLisenter {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.timrButton)
    TimerButton mTimerButton;
    @BindView(R.id.btnNext)
    Button mBtnNext;
    /**
     * Read once in initView. next() uses it to pick the checks, parameters and path, and
     * afterTextChanged uses it to decide whether the password field counts.
     */
    private int mType;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * False from a code request until it fails or the countdown ends, as in CodeLoginActivity.
     */
    private boolean mVCodeClicable = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        // Only 1 is tested, so any other value, not just 2, gets the reset layout.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 1) {
            mTvTitle.setText("注册");
        } else {
            mTvTitle.setText("重置密码");
            mEtPwd.setVisibility(View.VISIBLE);
            mBtnNext.setText("确定");
        }
        // Both buttons start unclickable; afterTextChanged enables them once the fields they need
        // hold text.
        mTimerButton.setClickable(false);
        mBtnNext.setClickable(false);
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEtPhone.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        mEtPwd.addTextChangedListener(this);
        // The limits are 11 for the phone and 4 for the code; the password's 16 matches the upper
        // bound that next() checks.
        InputFilterUtil.editNoEmoji(this, mEtPhone, 11);
        InputFilterUtil.editNoEmoji(this, mEtCode, 4);
        InputFilterUtil.editNoEmojiChinsesLength(this, mEtPwd, 16);
    }

    @OnClick({R.id.imgBack, R.id.timrButton, R.id.btnNext})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.timrButton:
                getVCode();
                break;
            case R.id.btnNext:
                next();
                break;
        }
    }

    /**
     * Checks run in the order phone, code, then password length for reset only, and stop at the
     * first failure with its toast. For example, a 5-character password in type 2 fails the third
     * check, while type 1 ignores the hidden password field.
     */
    private void next() {
        final String phone = mEtPhone.getText().toString().trim();
        String vcode = mEtCode.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        if (!RegularUtil.isMobileNO(phone)) {
            ToastUtil.showShort(this, "手机号无效");
            return;
        } else if (!RegularUtil.isVCode(vcode)) {
            ToastUtil.showShort(this, "验证码错误");
            return;
        } else if (mType == 2 && (pwd.length() < 6 || pwd.length() > 16)) {
            ToastUtil.showShort(this, "密码长度为6-16位");
            return;
        }
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("vcode", vcode);
        // Registration sends only phone and code here.
        if (mType == 2) {
            param.put("password", pwd);
        }
        HttpServiceUtil.getDataReturnData(param, mType == 1 ? "/yishi/user/checkCode" : "/yishi/user/resetPwd", new OnHttpServiceListener<String>() {
            @Override
            public void result(String s) {
                mCustomDialogUtil.dismissDialog();
                if (mType == 1) {
                    // SetPwdActivity's success dialog closes this screen.
                    startActivity(new Intent(ChangePwdActivity.this, SetPwdActivity.class).putExtra("phone", phone));
                } else {
                    ToastUtil.showToast(ChangePwdActivity.this, "密码重置成功", R.mipmap.dui, 2000);
                    finish();
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(ChangePwdActivity.this, errMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(ChangePwdActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    //获取验证码
    private void getVCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (!RegularUtil.isMobileNO(phone)) {
            ToastUtil.showShort(this, "手机号无效");
            return;
        }
        // The button is locked and the flag cleared before the request is sent, so neither a
        // second tap nor a keystroke can re-enable it while the request is pending.
        mCustomDialogUtil.showDialog(this);
        mTimerButton.lock();
        mVCodeClicable = false;
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("is_login", "false");
        HttpServiceUtil.getDataReturnData(param, "/yishi/user/message", new OnHttpServiceListener<String>() {
            @Override
            public void result(String s) {
                mCustomDialogUtil.dismissDialog();
                // The countdown starts only after the server accepts the request; when it ends,
                // onTimeCountFinish restores the flag.
                mTimerButton.run();
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(ChangePwdActivity.this, errMsg, R.mipmap.cuo, 2000);
                // Both failure paths restore the button through getVCodeE, so the user can ask for
                // a code again straight away.
                getVCodeE();
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(ChangePwdActivity.this, "网络连接失败，请检查网络");
                getVCodeE();
            }
        });
    }

    //获取验证码失败,恢复按钮
    private void getVCodeE() {
        mTimerButton.unLock();
        mVCodeClicable = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The code button follows the phone field unless a countdown runs; the next button needs every
     * shown field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean phone = !TextUtils.isEmpty(mEtPhone.getText().toString().trim());
        // While the flag is false the code button is left alone, so typing during a countdown does
        // not unlock it.
        if (mVCodeClicable)
            ClickAbleChangeUtil.setButtonSmallClick(phone, mTimerButton);
        // In type 1 the hidden password field is skipped. In type 2 it must be non-empty, so a
        // filled phone and code with an empty password keeps 确定 disabled.
        ClickAbleChangeUtil.setButtonClick(phone && !TextUtils.isEmpty(mEtCode.getText().toString().trim())
                && (mType == 1 || !TextUtils.isEmpty(mEtPwd.getText().toString().trim())), mBtnNext);
    }

    /**
     * Countdown ticks are ignored; only the end of the countdown matters, and onTimeCountFinish
     * handles that.
     */
    @Override
    public void run(int time) {
    }

    @Override
    public void onTimeCountFinish() {
        mVCodeClicable = true;
    }
}
