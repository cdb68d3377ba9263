/*
 * Collects school, name and password for the phone number passed in the "phone" intent extra and
 * submits them as a registration request. All three fields share one text watcher.
 * afterTextChanged toggles each clear icon and enables the finish button, and the first text
 * change records an analytics event. On success register stores the user, sets the login flag and
 * posts a delayed handler message that shows a follow-up dialog. mIsSucess then makes back
 * navigation open MainActivity instead of only finishing, and onDestroy drops any pending message.
 */
package com.pelnorio.mengyuan.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.MainActivity;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.utils.ActivityCollector;
import com.pelnorio.mengyuan.utils.ClickAbleChangeUtil;
import com.pelnorio.mengyuan.utils.InputFilterUtil;
import com.pelnorio.mengyuan.utils.SPUtil;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.mengyuan.utils.toast.CustomDialogUtil;
import com.pelnorio.mengyuan.utils.toast.DialogFactory;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SetPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.imgPwd)
    ImageView mImgPwd;
    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.btnFinish)
    Button mBtnFinish;

    /**
     * Read once in initView and sent unchanged as the "mobile" parameter; this screen never edits
     * it.
     */
    private String mPhone;
    private int mType;

    private CustomDialogUtil mCustomDialogUtil;
    @BindView(R.id.imgSchool)
    ImageView mImgSchool;
    @BindView(R.id.etSchool)
    EditText mEtSchool;
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.imgName)
    ImageView mImgName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);

        mPhone = getIntent().getStringExtra("phone");

        mTvTitle.setText("完善注册信息");
        mCustomDialogUtil = new CustomDialogUtil();
        // The 16 here matches the upper bound that register enforces on the trimmed password.
        InputFilterUtil.editNoEmojiChinsesLength(this, mEtPwd, 16);
        InputFilterUtil.editNoEmoji(this, mEtSchool, 0);
        InputFilterUtil.editNoEmoji(this, mEtName, 0);

    }

    /**
     * Tapping a clear icon empties its field, and that fires afterTextChanged, which hides the
     * icon again and disables the finish button.
     */
    @OnClick({R.id.imgBack, R.id.imgName, R.id.imgPwd, R.id.imgSchool, R.id.btnFinish})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // Same path as the hardware back key, so both respect mIsSucess.
                clickBack();// 返回
                break;
            case R.id.imgName:
                mEtName.setText("");
                break;
            case R.id.imgPwd:
                mEtPwd.setText("");
                break;
            case R.id.imgSchool:
                mEtSchool.setText("");
                break;
            case R.id.btnFinish:
                register();
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // One watcher serves all three fields, so its callbacks re-read every field instead of
        // using the Editable they are given.
        mEtPwd.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
        mEtSchool.addTextChangedListener(this);
    }

    /**
     * Fields are validated in order school, name, password. The first failure shows a toast and
     * returns before the loading dialog or any request.
     */
    private void register() {
        String school = mEtSchool.getText().toString().trim();
        if (TextUtils.isEmpty(school)) {
            ToastUtil.showShort(this, "请输入您的学校");
            return;
        }

        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请输入您的姓名");
            return;
        }

        String pwd = mEtPwd.getText().toString().trim();
        // Trim only strips leading and trailing whitespace, so " 12345 " becomes 5 characters and
        // is rejected, while an inner space still counts toward the length.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showShort(this, "密码长度为6-16位");
            return;
        }
        // Shown only after every check passes; each of the three callbacks below dismisses it.
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mPhone);
        map.put("school", school);
        map.put("name", name);
        map.put("password", pwd);
        // typeid is a fixed value, while classid and major come from shared preferences under the
        // USER_CID and USER_CNAME keys.
        map.put("typeid", "10");
        map.put("classid", SPUtil.getShareStringData("USER_CID"));
        map.put("major", SPUtil.getShareStringData("USER_CNAME"));
        HttpServiceUtil.getDataReturnObject(map, "/yishi/user/appRegister", User.class, new OnHttpServiceListener<User>() {
            @Override
            public void result(User user) {
                mCustomDialogUtil.dismissDialog();
                // The user and IS_LOGIN are stored before the toast, so the flag is already set
                // when the follow-up dialog appears.
                User.setUser(user);
                SPUtil.setShareBooleanData("IS_LOGIN", true);
                ToastUtil.showToast(SetPwdActivity.this, "注册成功", R.mipmap.dui, 1000);
                // Set before the delay so a back press during that second routes to MainActivity
                // rather than just closing.
                mIsSucess = true;
                // The 1000 ms delay matches the success toast's duration, so the dialog follows
                // the toast.
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void error(String errMsg) {
                // mIsSucess stays false here, so the form remains usable for another attempt with
                // the server's message shown for 2000 ms.
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                Log.e("-----", "--错误----" + errMsg);
                ToastUtil.showToast(SetPwdActivity.this, errMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                // A fixed message is shown instead of noNetTip.
                ToastUtil.showShort(SetPwdActivity.this, "网络连接失败，请检查网络");
            }
        });


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // report the first edit only once
        if (!hasPwdEvent) {
            // Because the watcher is shared, the first edit in any of the three fields triggers
            // this, not only the password.
            hasPwdEvent = true;
            MobclickAgent.onEvent(this, "Password_Setting");

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // filledCount counts the fields that are non-empty after trimming, from 0 to 3. A field
        // holding only spaces counts as empty and hides its clear icon.
        int filledCount = 0;
        String pwd = mEtPwd.getText().toString().trim();
        String school = mEtSchool.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        if (!TextUtils.isEmpty(pwd)) {
            mImgPwd.setVisibility(View.VISIBLE);
            filledCount += 1;
        } else {
            mImgPwd.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(school)) {
            mImgSchool.setVisibility(View.VISIBLE);
            filledCount += 1;
        } else {
            mImgSchool.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(name)) {
            mImgName.setVisibility(View.VISIBLE);
            filledCount += 1;
        } else {
            mImgName.setVisibility(View.GONE);
        }


        // enable the button only when all three fields are filled
        if(filledCount>=3){
            ClickAbleChangeUtil.setButtonClick(true,mBtnFinish);

        }else {
            ClickAbleChangeUtil.setButtonClick(false,mBtnFinish);
        }
    }

    /**
     * Switched to true only in the success callback; read by clickBack.
     */
    private boolean mIsSucess = false;
    /**
     * Any message runs setPwdS; the only one posted is the what=0 message sent after a successful
     * registration.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setPwdS();
        }
    };
    /**
     * Per-instance flag, so a recreated activity reports the event again.
     */
    private boolean hasPwdEvent = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
            // Returning true consumes the back key so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clickBack() {
        if (mIsSucess) {
            skip(MainActivity.class, true);
        } else {
            finish();
        }
    }

    private void setPwdS() {
        MobclickAgent.onEvent(this, "Finish_Registration");
        // Both dialog actions finish the same four login-flow screens tracked by
        // ActivityCollector. The close icon does only that, while "好的" also dismisses the dialog,
        // logs "Guide" and opens PersonalInfoActivity with "type" set to 1.
        new DialogFactory.TipDialogBuilder(this)
                .message("为了您有更好的使用体验，快上传头像，添加个昵称开启学习之旅吧")
                .showCloseIcon(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCollector.finish(PwdLoginActivity.class);
                        ActivityCollector.finish(CodeLoginActivity.class);
                        ActivityCollector.finish(ChangePwdActivity.class);
                        ActivityCollector.finish(SetActivity.class);

                    }
                })
                .positiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        MobclickAgent.onEvent(SetPwdActivity.this, "Guide");
                        ActivityCollector.finish(PwdLoginActivity.class);
                        ActivityCollector.finish(CodeLoginActivity.class);
                        ActivityCollector.finish(ChangePwdActivity.class);
                        ActivityCollector.finish(SetActivity.class);
                        skip("type", 1, PersonalInfoActivity.class, true);
                    }
                })
                .build().create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending message, so setPwdS cannot run after the activity
            // is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
