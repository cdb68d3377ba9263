/*
 * Logs in with a phone number and an SMS code. A single TextWatcher on both fields decides whether
 * the login and code buttons are enabled and whether each clear icon shows. getVCode requests a
 * code from "/yishi/user/message" and, on success, starts the TimerButton countdown.
 * mVCodeClicable stays false from the request until it fails or the countdown ends, so typing
 * cannot re-enable the code button meanwhile. codeLogin requires the agreement checkbox and valid
 * inputs, then posts to "/yishi/user/vcodeLogin". On success it stores the user, sets IS_LOGIN,
 * flags three fragments to refresh, and closes both PwdLoginActivity and itself.
 */
package com.pelnorio.mengyuan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.fragment.CommunityFragment;
import com.pelnorio.mengyuan.fragment.PaperFragment;
import com.pelnorio.mengyuan.fragment.RecyclerViewFragment;
import com.pelnorio.mengyuan.utils.ActivityCollector;
import com.pelnorio.mengyuan.utils.ClickAbleChangeUtil;
import com.pelnorio.mengyuan.utils.InputFilterUtil;
import com.pelnorio.mengyuan.utils.RegularUtil;
import com.pelnorio.mengyuan.utils.SPUtil;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.mengyuan.utils.toast.CustomDialogUtil;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;
import com.pelnorio.mengyuan.view.TimerButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The TextWatcher methods serve both input fields. OnTimerLisenter receives the countdown
 * callbacks.
 */
public class CodeLoginActivity extends BaseActivity implements TextWatcher, TimerButton.OnTimerLisenter {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.imgPhone)
    ImageView mImgPhone;
    @BindView(R.id.imgCode)
    ImageView mImgCode;
    @BindView(R.id.timrButton)
    TimerButton mTimerButton;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    //是否同意
    private boolean mAgree;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * When false, afterTextChanged leaves the code button's clickability alone. It is set false in
     * getVCode and set back to true in getVCodeE or onTimeCountFinish.
     */
    private boolean mVCodeClicable = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);
        mTvTitle.setText("短信验证登录");
        mTvRight.setVisibility(View.VISIBLE);
        //设置点击事件无效
        mTimerButton.setClickable(false);
        // Both buttons start disabled. Only afterTextChanged enables them, once the fields have
        // content.
        mBtnLogin.setClickable(false);
        // Created once here, so every show and dismiss in this class uses the same dialog.
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Either field's change triggers the same callback, which rereads both fields instead of
        // using the changed text.
        mEtPhone.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        InputFilterUtil.editNoEmoji(this, mEtPhone, 11);
        InputFilterUtil.editNoEmoji(this, mEtCode, 4);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox is the only place mAgree changes. codeLogin refuses to proceed
                // while it is false.
                mAgree = isChecked;
            }
        });
    }

    @OnClick({R.id.imgBack, R.id.tvRight, R.id.imgPhone, R.id.imgCode, R.id.timrButton, R.id.btnLogin,
            R.id.tvPwd, R.id.tvForgetPwd, R.id.tvUserPolice, R.id.tvPrivacePolice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgPhone:
                mEtPhone.setText("");
                break;
            case R.id.imgCode:
                mEtCode.setText("");
                break;
            case R.id.timrButton:
                // The analytics event fires before the phone number is validated, so it also
                // counts taps with an invalid number.
                MobclickAgent.onEvent(this, "Security_Code");
                getVCode();
                break;
            case R.id.btnLogin:
                MobclickAgent.onEvent(this, "login_Button_1");
                codeLogin();
                break;
            case R.id.tvPwd:
                MobclickAgent.onEvent(this, "Password_Login");
                finish();
                break;
            case R.id.tvForgetPwd: //跳转到修改密码或重置密码
                // Both this and tvRight open ChangePwdActivity; the int passed under "type" (2
                // here, 1 for tvRight) is what differs.
                skip("type", 2, ChangePwdActivity.class, false);
                break;
            case R.id.tvUserPolice:
            case R.id.tvPrivacePolice:
                // Both policy links open the same activity.
                skip(PtivacePoliceActivity.class, false);
                break;
            case R.id.tvRight:
                MobclickAgent.onEvent(this, "Sign_Up");
                skip("type", 1, ChangePwdActivity.class, false);
                break;
            default:
                break;
        }
    }

    //验证码登录
    private void codeLogin() {
        // Checks run in order: agreement, then phone format, then code format. Only the first
        // failure is reported.
        if (!mAgree) {
            ToastUtil.showShort(this, "请阅读并勾选页面协议");
            return;
        } else {
            String phone = mEtPhone.getText().toString().trim();
            String vcode = mEtCode.getText().toString().trim();
            if (!RegularUtil.isMobileNO(phone)) {
                ToastUtil.showShort(this, "手机号无效");
                return;
            } else if (!RegularUtil.isVCode(vcode)) {
                ToastUtil.showShort(this, "验证码错误");
                return;
            } else {
                //显示加载菊花
                mCustomDialogUtil.showDialog(this);
                Map<String, Object> param = new HashMap<>();
                param.put("mobile", phone);
                param.put("vcode", vcode);
                HttpServiceUtil.getDataReturnObject(param, "/yishi/user/vcodeLogin", User.class, new OnHttpServiceListener<User>() {
                    @Override
                    public void result(User user) {
                        //取消加载菊花
                        mCustomDialogUtil.dismissDialog();
                        // The user is stored before the refresh flags are set and the screens are
                        // closed.
                        User.setUser(user);
                        //标记登录状态
                        SPUtil.setShareBooleanData("IS_LOGIN", true);
                        // These static flags tell the three fragments to reload their data the
                        // next time they check.
                        RecyclerViewFragment.updataData = true;
                        PaperFragment.refreshData = true;
                        CommunityFragment.updateData = true;
                        //弹出吐司
                        ToastUtil.showToast(CodeLoginActivity.this, "登录成功", R.mipmap.dui, 2000);
                        //关闭上一个界面
                        ActivityCollector.finish(PwdLoginActivity.class);
                        // PwdLoginActivity is closed as well, so returning does not land on
                        // another login screen.
                        finish();
                    }

                    @Override
                    public void error(String errMsg) {
                        super.error(errMsg);
                        //取消加载菊花
                        mCustomDialogUtil.dismissDialog();
                        //标记登录状态
                        SPUtil.setShareBooleanData("IS_LOGIN", false);
                        // On a server error, IS_LOGIN is cleared and the server's own message is
                        // shown.
                        ToastUtil.showToast(CodeLoginActivity.this, errMsg, R.mipmap.cuo, 2000);
                    }

                    @Override
                    public void notNet(String noNetTip) {
                        super.notNet(noNetTip);
                        //取消加载菊花
                        mCustomDialogUtil.dismissDialog();
                        //标记登录状态
                        SPUtil.setShareBooleanData("IS_LOGIN", false);
                        ToastUtil.showShort(CodeLoginActivity.this, "网络连接失败，请检查网络");
                    }
                });
            }
        }
    }

    //获取验证码
    private void getVCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (!RegularUtil.isMobileNO(phone)) {
            ToastUtil.showShort(this, "手机号无效");
            return;
        } else {
            //显示加载菊花
            mCustomDialogUtil.showDialog(this);
            // The button is locked and the flag cleared before the request. This stops a later
            // text change from re-enabling it while the request is pending.
            mTimerButton.lock();
            mVCodeClicable = false;
            Map<String, Object> param = new HashMap<>();
            param.put("mobile", phone);
            // is_login is sent as the string "false", not as a boolean.
            param.put("is_login", "false");
            HttpServiceUtil.getDataReturnData(param, "/yishi/user/message", new OnHttpServiceListener<String>() {
                @Override
                public void result(String data) {
                    //取消加载菊花
                    mCustomDialogUtil.dismissDialog();
                    // On success the flag stays false; it only returns to true when the countdown
                    // finishes.
                    getVCodeS();
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    //取消加载菊花
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(CodeLoginActivity.this, errMsg, R.mipmap.cuo, 2000);
                    // On failure, getVCodeE unlocks the button and restores the flag, so the user
                    // can request again right away.
                    getVCodeE();
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    //取消加载菊花
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(CodeLoginActivity.this, "网络连接失败，请检查网络");
                    getVCodeE();
                }
            });
        }
    }

    //获取验证码成功
    private void getVCodeS() {
        //启动倒计时
        mTimerButton.run();
        // Focus moves to the timer button after the countdown starts.
        mTimerButton.setFocusable(true);
        mTimerButton.setFocusableInTouchMode(true);
        mTimerButton.requestFocus();
    }

    //获取验证码失败,恢复按钮
    private void getVCodeE() {
        //按钮UI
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
     * One-shot guards so the "Account" and "Insert_Code_1" events fire at most once per activity
     * instance.
     */
    private boolean mHasPhoneEvent = false, mHasCodeEvent = false;

    @Override
    public void afterTextChanged(Editable s) {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // Login is enabled only when both fields are non-empty after trimming. For example, phone
        // "13800000000" with an empty code disables login but enables the code button (if not
        // waiting) and shows only the phone clear icon.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            ClickAbleChangeUtil.setButtonClick(true, mBtnLogin);
            if (mVCodeClicable)
                ClickAbleChangeUtil.setButtonSmallClick(true, mTimerButton);
            //显示清除数据小图标
            mImgPhone.setVisibility(View.VISIBLE);
            mImgCode.setVisibility(View.VISIBLE);
            //首次输入的phone和验证码的事件统计
            if (!mHasPhoneEvent) {
                mHasPhoneEvent = true;
                MobclickAgent.onEvent(this, "Account");
            }
            if (!mHasCodeEvent) {
                mHasCodeEvent = true;
                MobclickAgent.onEvent(this, "Insert_Code_1");
            }
        } else {
            ClickAbleChangeUtil.setButtonClick(false, mBtnLogin);
            // With no phone, the code button is disabled unless a request or countdown holds it.
            if (TextUtils.isEmpty(phone)) {
                if (mVCodeClicable)
                    ClickAbleChangeUtil.setButtonSmallClick(false, mTimerButton);
                mImgPhone.setVisibility(View.GONE);
            } else {
                if (mVCodeClicable)
                    ClickAbleChangeUtil.setButtonSmallClick(true, mTimerButton);
                mImgPhone.setVisibility(View.VISIBLE);
                //首次输入的phone的事件统计
                if (!mHasPhoneEvent) {
                    mHasPhoneEvent = true;
                    MobclickAgent.onEvent(this, "Account");
                }
            }
            // The code clear icon and its one-shot event depend only on the code field.
            if (TextUtils.isEmpty(code)) {
                mImgCode.setVisibility(View.GONE);
            } else {
                mImgCode.setVisibility(View.VISIBLE);
                if (!mHasCodeEvent) {
                    mHasCodeEvent = true;
                    MobclickAgent.onEvent(this, "Insert_Code_1");
                }
            }
        }
    }

    //当前的剩余时间
    @Override
    public void run(int time) {
    }

    //倒计时结束
    @Override
    public void onTimeCountFinish() {
        // Only the flag is reset here. The code button's clickable look is reapplied on the next
        // text change.
        mVCodeClicable = true;
    }
}
