/*
 * Lets the user pick a subject category in two steps: a left list of top-level types loaded from
 * "/yishi/course/getType" and a right list showing the children of the tapped type. Tapping a
 * child submits it to "/yishi/course/userCtype". On success the pick is saved through ConfigUtil,
 * and after two seconds the screen either closes or opens MainActivity. The saved tid and cid seed
 * the highlighted rows, and mSelectTid/mSelectCid then follow each tap. Leaving without a saved
 * cid goes through a confirmation dialog.
 */
package com.pelnorio.mengyuan.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.MainActivity;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.YISHIApplication;
import com.pelnorio.mengyuan.adapter.SubjectChildAdapter;
import com.pelnorio.mengyuan.adapter.SubjectTypeAdapter;
import com.pelnorio.mengyuan.bean.TypeBean;
import com.pelnorio.mengyuan.utils.ActivityCollector;
import com.pelnorio.mengyuan.utils.ConfigUtil;
import com.pelnorio.mengyuan.utils.SPUtil;
import com.pelnorio.mengyuan.utils.ScreenUtil;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.mengyuan.utils.toast.CustomDialogUtil;
import com.pelnorio.mengyuan.utils.toast.DialogFactory;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseSubjectActivity extends BaseActivity implements SubjectTypeAdapter.SubjctTypeSelectListener, SubjectChildAdapter.SubjectChildSelectListener {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.imgBack)
    ImageView mImgBack;
    @BindView(R.id.recyclerViewType)
    RecyclerView mRecyclerViewType;
    @BindView(R.id.recyclerViewItem)
    RecyclerView mRecyclerViewItem;
    //空状态
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;

    //二级类别
    private SubjectChildAdapter mChildAdapter;
    //一级类别
    private SubjectTypeAdapter mTypeAdapter;
    /**
     * These start from the saved selection and change on each tap. The adapters receive them to
     * mark the highlighted row. A type tap does not clear mSelectCid, so the old cid is passed to
     * the new child list.
     */
    private String mSelectTid, mSelectCid;
    /**
     * Created lazily by showLoading. dismissLoading dereferences it, so it relies on showLoading
     * having run first.
     */
    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_subject);
        ButterKnife.bind(this);
        mTvTitle.setText("圆梦医考");
        //获取本地选中的专业类别
        mSelectCid = ConfigUtil.getSubjectCid();
        //获取本地选中的类类别
        mSelectTid = ConfigUtil.getSubjectTid();
        // No saved cid means no category has been chosen yet, so the back icon is hidden on first
        // use.
        if (TextUtils.isEmpty(mSelectCid)) {
            mImgBack.setVisibility(View.GONE);
        }
        // The type column takes 30% of the screen width, truncated to int; for example, 1080 px
        // gives 324 px.
        int typeWidth = (int) (ScreenUtil.getScreenWidth(this) * 0.3);
        // The cast assumes the RecyclerView's parent is a RelativeLayout. The width is written
        // into the existing params object before the first layout pass.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mRecyclerViewType.getLayoutParams();
        relativeParams.width = typeWidth;
        mRecyclerViewType.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with no data. The type list is filled by getData, and the child list
        // is filled only when a type is tapped in selectTid.
        mTypeAdapter = new SubjectTypeAdapter(this, null, mSelectTid, this);
        mRecyclerViewType.setAdapter(mTypeAdapter);

        mRecyclerViewItem.setLayoutManager(new LinearLayoutManager(this));
        mChildAdapter = new SubjectChildAdapter(this, null, mSelectCid, this);
        mRecyclerViewItem.setAdapter(mChildAdapter);
        // Called last because the callback writes into mTypeAdapter, which must already exist.
        getData();
    }

    /**
     * The retry button is only visible in empty states 1 and 2, so tvEmptyBtn here always means a
     * reload.
     */
    @OnClick({R.id.imgBack, R.id.tvEmptyBtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                backLast();
                break;
            case R.id.tvEmptyBtn:
                getData();
                break;
            default:
                break;
        }
    }

    //请求分类数据
    private void getData() {
        showLoading();
        HttpServiceUtil.getDataReturnArray(null, "/yishi/course/getType", TypeBean.class, new OnHttpServiceListener<List<TypeBean>>() {
            @Override
            public void result(List<TypeBean> typeBeanList) {
                Log.e("-------","--00000000000--"+typeBeanList);
                dismissLoading(null);
                // A null or empty list shows state 0, which has no retry button. Only the type
                // list is filled here.
                if (typeBeanList != null && typeBeanList.size() >= 1) {
                    setEmpty(3);
                    mTypeAdapter.updateAll(typeBeanList, mSelectTid);
                } else {
                    //设置空状态
                    setEmpty(0);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                dismissLoading(errMsg);
                setEmpty(1);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                dismissLoading(noNetTip);
                setEmpty(2);
            }
        });
    }

    //提交选中的类别
    private void getTypeOrSubmitType(String tid, String cid, String cname) {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("cid", cid);
        param.put("tid", tid);
        param.put("cname", cname);
        HttpServiceUtil.getDataReturnObject(param, "/yishi/course/userCtype", TypeBean.ItmeBean.class, new OnHttpServiceListener<TypeBean.ItmeBean>() {
            @Override
            public void result(TypeBean.ItmeBean itmeBean) {
                dismissLoading(null);
                // A response counts as success only if it carries a non-empty cid. Otherwise the
                // user is asked to choose again.
                if (itmeBean != null && !TextUtils.isEmpty(itmeBean.cid)) {
                    String tip = "切换成功";
                    // The saved cid is read before setSubjectSelect overwrites it. That is how a
                    // first choice shows "选择成功" instead of "切换成功".
                    if (TextUtils.isEmpty(ConfigUtil.getSubjectCid())) {
                        tip = "选择成功";
                    }
                    ToastUtil.showToast(ChooseSubjectActivity.this, tip, R.mipmap.dui, 2000);
                    //保存选中的类别
                    ConfigUtil.setSubjectSelect(itmeBean.tid, itmeBean.cid, itmeBean.cname);
                    // The two-second delay matches the toast duration, so the toast is seen before
                    // the screen changes.
                    YISHIApplication.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            // If MainActivity is already in the collected stack, this screen just
                            // closes and returns to it. Otherwise MainActivity is started.
                            if (ActivityCollector.existActivity(MainActivity.class)) {
                                finish();
                            } else {
                                skip(MainActivity.class, true);
                            }
                        }
                    }, 2000);
                } else {
                    ToastUtil.showToast(ChooseSubjectActivity.this, "请重新选择", R.mipmap.cuo, 2000);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                dismissLoading(errMsg);
                //进入登陆页面
                SPUtil.setShareBooleanData("IS_LOGIN", false);
                skip(PwdLoginActivity.class, false);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                dismissLoading(noNetTip);
            }
        });
    }

    //显示加载对话框
    private void showLoading() {
        if (mCustomDialogUtil == null) {
            mCustomDialogUtil = new CustomDialogUtil();
        }
        mCustomDialogUtil.showDialog(this);
    }

    //取消加载对话框
    private void dismissLoading(String msg) {
        // Errors are shown as a toast only when a message is given. Success paths pass null.
        mCustomDialogUtil.dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg, R.mipmap.cuo, 2000);
        }
    }

    /**
     * Codes: 0 no data, 1 load error, 2 no network, 3 hide the panel. Any other value shows the
     * panel with its previous image and text.
     */
    private void setEmpty(int type) {
        if (type == 3) {
            mLlEmpty.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            if (type == 2) {
                mTvEmptyBtn.setVisibility(View.VISIBLE);
                mTvEmptyBtn.setText("重试");
                mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
                mTvEmpty.setText("手机网络不佳，请稍后重试");
            } else if (type == 0) {
                mTvEmptyBtn.setVisibility(View.GONE);
                mImgEmpty.setImageResource(R.mipmap.icon_default_nocourse);
                mTvEmpty.setText("暂无数据，请联系客服");
            } else if (type == 1) {
                mTvEmptyBtn.setVisibility(View.VISIBLE);
                mTvEmptyBtn.setText("重试");
                mImgEmpty.setImageResource(R.mipmap.icon_default_error);
                mTvEmpty.setText("加载失败，请稍后重试");
            }
        }
    }

    @Override
    public void selectTid(TypeBean typeBean) {
        // Picking a type only changes the highlight and refills the child list from its son items.
        // Nothing is submitted.
        mSelectTid = typeBean.tid;
        mTypeAdapter.setSelectTid(typeBean.tid);
        mChildAdapter.updateAll(typeBean.son, mSelectCid);
    }

    @Override
    public void selectChild(TypeBean.ItmeBean itmeBean) {
        // Picking a child records both ids and submits at once. The selection is only persisted
        // when the server accepts it.
        mSelectTid = itmeBean.tid;
        mSelectCid = itmeBean.cid;
        mChildAdapter.setSelectCid(mSelectCid);
        getTypeOrSubmitType(itmeBean.tid, itmeBean.cid, itmeBean.cname);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it follows the same rule as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backLast();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backLast() {
        // Checks the saved cid, not mSelectCid, so a tapped but unsubmitted child still triggers
        // the dialog. The positive button finishes this activity, and the negative button has no
        // listener, so it only dismisses.
        if (TextUtils.isEmpty(ConfigUtil.getSubjectCid())) {
            new DialogFactory.TipDialogBuilder(this).message("请选择分类,否则将不能使用圆梦考证")
                    .positiveButton("退出应用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).negativeButton("继续选择", null).build().create();
        } else {
            finish();
        }
    }
}
