/*
 * Launch screen that waits for privacy consent, counts down three seconds, then routes the user.
 * Consent is checked on the first window focus. A stored flag skips the consent dialog; otherwise
 * accepting it stores the flag. Consent starts two independent clocks: a timer that only updates
 * the skip label and a delayed handler message that performs routing. Routing (subjectJudge)
 * either asks the server for the last chosen subject and opens MainActivity or
 * ChooseSubjectActivity, or starts PwdLoginActivity for a result, after which onActivityResult
 * routes again or offers to quit. A startup advert image is fetched in parallel.
 */
package com.pelnorio.mengyuan.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.mengyuan.MainActivity;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.TypeBean;
import com.pelnorio.mengyuan.utils.ConfigUtil;
import com.pelnorio.mengyuan.utils.FirstInstallDialog;
import com.pelnorio.mengyuan.utils.SPUtil;
import com.pelnorio.mengyuan.utils.StatusBarUtil;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.mengyuan.utils.toast.CustomDialogUtil;
import com.pelnorio.mengyuan.utils.toast.DialogFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 启动页面
 */
public class SplashActivity extends BaseActivity {
    private ImageView startImg;
    private TextView JumpOver;
    /**
     * Filled from the advert's "link" field when the startup advert loads.
     */
    public String linkUrl;
    /**
     * onWindowFocusChanged fires on every focus change, including when a dialog closes, so this
     * limits the consent check to the first one.
     */
    private boolean mHasShow;
    private static final int MSG_TYPE_TO_MAIN = 0;
    /**
     * Request code shared by every login launch here; onActivityResult matches only this value.
     */
    private static final int CODE_LOGIN = 1;
    private MyCountDownTimer mCountDownTimer;
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Receives MSG_TYPE_TO_MAIN 3000 ms after consent. Skipping removes it, and either one
     * disables the skip label, so subjectJudge runs only once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_TO_MAIN:
                    JumpOver.setEnabled(false);
                    subjectJudge();
                    break;
            }
        }
    };

    private void subjectJudge() {
        // Without the stored login flag there is nothing to ask the server, so the user goes
        // straight to login.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            showLoading("获取上一次选择分类");
            Map<String, Object> map = new HashMap<>();
            map.put("cid", null);
            map.put("tid", null);
            HttpServiceUtil.getDataReturnObject(map, "/yishi/course/userCtype", TypeBean.ItmeBean.class, new OnHttpServiceListener<TypeBean.ItmeBean>() {
                @Override
                public void result(TypeBean.ItmeBean itemBean) {
                    dismissLoading(null);

                    // Only a non-null reply with a non-empty cid counts as a saved choice; its
                    // tid, cid and cname are stored through ConfigUtil before MainActivity opens.
                    if(itemBean != null && !TextUtils.isEmpty(itemBean.cid)){
                        ConfigUtil.setSubjectSelect(itemBean.tid, itemBean.cid, itemBean.cname);
                        skip(MainActivity.class, true);
                    }else {
                        skip(ChooseSubjectActivity.class, true);
                    }

                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    dismissLoading(errMsg);
                    // This exact server message is treated as an expired session: the flag is
                    // cleared and login is started for a result, so onActivityResult resumes
                    // routing afterwards. Other errors and no-network fall back to subject
                    // selection.
                    if ("请先登录".equals(errMsg)) {
                        SPUtil.setShareBooleanData("IS_LOGIN", false);
                        skipForResult(PwdLoginActivity.class, CODE_LOGIN);
                    } else {
                        skip(ChooseSubjectActivity.class, true);
                    }
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    dismissLoading(noNetTip);
                    skip(ChooseSubjectActivity.class, true);
                }
            });
        } else {
            skipForResult(PwdLoginActivity.class, CODE_LOGIN);
        }
    }

    @Override
    protected boolean getDoBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance that is not the root of its task finishes at once without building views, so
        // the fields below stay null and the timer is never created.
        if (!isTaskRoot()) {
            finish();
        } else {
            setContentView(R.layout.activity_spash);
            StatusBarUtil.transparencyBar(this);
            startImg = findViewById(R.id.startImg);
            JumpOver = findViewById(R.id.JumpOver);
            initImageView();
            JumpOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The timer null check covers a skip tapped before consent, when no timer
                    // exists yet.
                    mHandler.removeMessages(MSG_TYPE_TO_MAIN);
                    view.setEnabled(false);
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    subjectJudge();
                }
            });

            startImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            StatusBarUtil.setStatusBarLightMode(this);
            // Initial label before the timer exists; the first tick overwrites it with the same
            // text.
            JumpOver.setText("3s 跳过");

        }

    }

    private void initImageView() {
        Map<String, Object> map = new HashMap<>();
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            // The app's own package version is sent to the advert endpoint.
            info = pm.getPackageInfo("com.pelnorio.mengyuan", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("version", info.versionName);
        HttpServiceUtil.getDataReturnData(map, "/yishi/advert/startup", new OnHttpServiceListener<String>() {
            @Override
            public void result(String jsonText) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonText);
                    // Only the first advert is used. An empty array or a missing key throws
                    // JSONException, which is caught, so the image is left unchanged.
                    JSONObject itemObj = (JSONObject) jsonArray.get(0);
                    linkUrl = itemObj.getString("link");
                    String imgUrl = itemObj.getString("img_href");
                    // DiskCacheStrategy.ALL keeps both source and transformed images on disk for
                    // later launches.
                    Glide.with(SplashActivity.this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(startImg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
            }
        });
    }

    /**
     * The argument is passed as the class name of a ComponentName in this app. The current
     * component is disabled before the named one is enabled, both without killing the app.
     */
    private void changeLuncher(String packageName) {
        PackageManager pm = this.getPackageManager();

        //禁用当前组件
        pm.setComponentEnabledSetting(getComponentName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        //启用现配的组件
        ComponentName componentName = new ComponentName(this, packageName);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onDestroy() {
        // Both routing clocks are stopped so neither touches views after destruction; the timer
        // check matters when consent was never given.
        mHandler.removeMessages(MSG_TYPE_TO_MAIN);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives only the skip label; routing comes from the separate handler message with the same
     * 3000 ms delay.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounded up, so a tick at 2995 ms left shows "3s".
            JumpOver.setText((millisUntilFinished + 999) / 1000 + "s 跳过");
        }

        @Override
        public void onFinish() {
            // Sets the final label explicitly, because the last second may end without an onTick
            // call.
            JumpOver.setText("0s 跳过");
        }
    }

    /**
     * The dialog helper is created lazily on the first loading request.
     */
    private void showLoading(String tip) {
        if (mCustomDialogUtil == null) {
            mCustomDialogUtil = new CustomDialogUtil();
        }
        mCustomDialogUtil.showDialog(this, tip);
    }

    private void dismissLoading(String msg) {
        // Relies on showLoading having run first; subjectJudge always calls it before any callback
        // can reach here.
        mCustomDialogUtil.dismissDialog();
        // A null or empty message only closes the dialog; anything else is also toasted.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // The result code is ignored, and only the stored login flag decides. Choosing "登录" in
            // the dialog restarts login with the same request code, so this check can repeat until
            // the user logs in or quits.
            if (requestCode == CODE_LOGIN) {
            if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                subjectJudge();
            } else {
                new DialogFactory.TipDialogBuilder(this)
                        .message("请先登录,否则将不能继续使用圆梦考证")
                        .positiveButton("退出应用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        })
                        .negativeButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                skipForResult(PwdLoginActivity.class, CODE_LOGIN);

                            }
                        })
                        .build().create();
            }
        }
    }

    private void privacyAgree() {
        // 3000 ms total with 1000 ms ticks gives labels 3s, 2s, 1s, then 0s from onFinish.
        mCountDownTimer = new MyCountDownTimer(3000, 1000);
        mCountDownTimer.start();

        // Posted with the same 3000 ms as the timer, so routing starts about when the label
        // reaches 0s unless skip is tapped first.
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_TO_MAIN, 3000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mHasShow) {
            mHasShow = true;
            firstInstallTip();
        }

    }

    public void firstInstallTip() {
        // Becomes true only after consent is accepted once, so later launches go straight to the
        // countdown.
        boolean isFirst = SPUtil.getShareBooleanData("FIRST_INSTAL_DIALOG");
        if (!isFirst) {
            FirstInstallDialog.firstInstall(this, new FirstInstallDialog.FirstInstallListener() {
                @Override
                public void cancel() {
                    // Declining consent closes the splash without routing.
                    finish();
                }

                @Override
                public void continueInstall() {
                    SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
                    privacyAgree();
                }

                @Override
                public void skipPolice() {
                    // Opens the policy page and leaves the consent dialog's outcome to its other
                    // two callbacks.
                    skip(PtivacePoliceActivity.class, false);
                }
            });
        } else {
            privacyAgree();
        }
    }
}
