/*
 * Handles login in pwdLogin. It does nothing until the agreement box is ticked, then checks the
 * phone and a 6-16 character password before posting both to /yishi/user/login. On success it
 * stores the returned User, sets the IS_LOGIN preference to true and raises the three home
 * fragments' static reload flags, then closes the screen; failures set IS_LOGIN to false.
 * afterTextChanged enables the login button only while both fields hold non-blank text. The links
 * open ChangePwdActivity in register (type 1) or reset (type 2) mode.
 */
package com.pelnorio.mengyuan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.fragment.CommunityFragment;
import com.pelnorio.mengyuan.fragment.PaperFragment;
import com.pelnorio.mengyuan.fragment.RecyclerViewFragment;
import com.pelnorio.mengyuan.utils.ClickAbleChangeUtil;
import com.pelnorio.mengyuan.utils.InputFilterUtil;
import com.pelnorio.mengyuan.utils.RegularUtil;
import com.pelnorio.mengyuan.utils.SPUtil;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.mengyuan.utils.toast.CustomDialogUtil;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Login with phone number and password, the screen Splash opens for result. Also opens SMS login,
 * registration, password reset and the policy page.
 */
public class PwdLoginActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);
        mTvTitle.setText("密码登录");
        mTvRight.setVisibility(View.VISIBLE);
        // Starts unclickable; afterTextChanged enables it once both fields hold text.
        mBtnLogin.setClickable(false);
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEtPhone.addTextChangedListener(this);
        mEtPwd.addTextChangedListener(this);
        // The phone is capped at 11 characters and the password at 16, the same upper bound
        // pwdLogin checks again.
        InputFilterUtil.editNoEmoji(this, mEtPhone, 11);
        InputFilterUtil.editNoEmojiChinsesLength(this, mEtPwd, 16);
    }

    @OnClick({R.id.imgBack, R.id.tvRight, R.id.btnLogin, R.id.tvCode, R.id.tvForgetPwd,
            R.id.tvUserPolice, R.id.tvPrivacePolice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnLogin:
                pwdLogin();
                break;
            case R.id.tvCode:
                skip(CodeLoginActivity.class, false);
                break;
            case R.id.tvRight:
                skip("type", 1, ChangePwdActivity.class, false);
                break;
            case R.id.tvForgetPwd:
                skip("type", 2, ChangePwdActivity.class, false);
                break;
            // Every other bound view, the user agreement link or the privacy policy link, opens
            // the same policy page.
            default:
                skip(PtivacePoliceActivity.class, false);
                break;
        }
    }

    //密码登录
    private void pwdLogin() {
        // The agreement check comes first, so an unticked box blocks login even when the input is
        // valid.
        if (!mCheckBox.isChecked()) {
            ToastUtil.showShort(this, "请阅读并勾选页面协议");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        if (!RegularUtil.isMobileNO(phone)) {
            ToastUtil.showShort(this, "手机号无效");
            return;
        }
        // The trimmed length is what counts: "12345 " with a trailing space is 6 characters typed
        // but trims to 5 and is rejected.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showShort(this, "密码长度为6-16位");
            return;
        }
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("password", pwd);
        HttpServiceUtil.getDataReturnObject(param, "/yishi/user/login", User.class, new OnHttpServiceListener<User>() {
            @Override
            public void result(User user) {
                mCustomDialogUtil.dismissDialog();
                User.setUser(user);
                // IS_LOGIN and the stored User are written together here; logging out in
                // SetActivity clears both.
                SPUtil.setShareBooleanData("IS_LOGIN", true);
                // Each static flag makes that fragment's takeFlag return true on its next resume.
                // The lists then reload under the new login even though the subject did not
                // change.
                RecyclerViewFragment.updataData = true;
                PaperFragment.refreshData = true;
                CommunityFragment.updateData = true;
                ToastUtil.showToast(PwdLoginActivity.this, "登录成功", R.mipmap.dui, 2000);
                finish();
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                // A failed attempt overwrites IS_LOGIN with false, even if it was true before.
                SPUtil.setShareBooleanData("IS_LOGIN", false);
                ToastUtil.showToast(PwdLoginActivity.this, errMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                SPUtil.setShareBooleanData("IS_LOGIN", false);
                ToastUtil.showShort(PwdLoginActivity.this, "网络连接失败，请检查网络");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ClickAbleChangeUtil.setButtonClick(!TextUtils.isEmpty(mEtPhone.getText().toString().trim())
                && !TextUtils.isEmpty(mEtPwd.getText().toString().trim()), mBtnLogin);
    }
}
