/*
 * On confirm, trims the typed nickname and rejects an empty one with a toast. Otherwise it passes
 * the nickname to GeeseeHelper.turnToLiveClass along with the room details this screen was started
 * with. Those are the live name, password, room id, bean id and entry source, the opener tag
 * (default 0) and isold (default false).
 */
package com.pelnorio.mengyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;
import com.pelnorio.mengyuan.zshd_live.GeeseeHelper;

/**
 * Asks for the nickname shown in the live class, then enters the class with it.
 */
public class EditLiveNiceNameActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etName)
    EditText mEtName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_edit_live_nice_name);
        ButterKnife.bind(this);
        mTvTitle.setText("设置昵称");
    }

    @OnClick({R.id.imgBack, R.id.btnSure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnSure:
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(this, "请输入昵称");
                    return;
                }
                Intent intent = getIntent();
                // This method does not finish the screen, so it stays on the back stack behind
                // whatever turnToLiveClass opens. Any extra missing from the intent arrives as
                // null, 0 or false.
                GeeseeHelper.turnToLiveClass(this, false, name, intent.getStringExtra("livename"),
                        intent.getStringExtra("password"), intent.getStringExtra("roomid"),
                        intent.getStringExtra("beanid"), intent.getStringExtra("which_enter"),
                        intent.getIntExtra("whereOpenMeTag", 0), intent.getBooleanExtra("isold", false));
                break;
            default:
                break;
        }
    }
}
