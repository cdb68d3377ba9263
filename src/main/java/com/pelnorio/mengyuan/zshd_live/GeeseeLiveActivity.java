/*
 * Shows a live class's chat without video. initView fills the title and the adapter from the
 * launching intent, setListener passes the teacher-only checkbox to the adapter, and onClick
 * either closes the screen or appends the typed message. The adapter holds all chat state and is
 * created in initView, so the checkbox listener and the send path need initView to have run before
 * they fire.
 */
package com.pelnorio.mengyuan.zshd_live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gensee.entity.ChatMsg;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.activity.BaseActivity;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;
import com.pelnorio.mengyuan.zshd_live.adapter.GeeseeContentAdapter;

/**
 * The live class: its name, its chat with a send box and a teacher-only switch. No video.
 */
public class GeeseeLiveActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.etMsg)
    EditText mEtMsg;
    @BindView(R.id.cbTeacher)
    CheckBox mCbTeacher;
    private GeeseeContentAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_geesee_live);
        ButterKnife.bind(this);
        // A missing "livename" extra gives null here, which the TextView shows as empty text.
        mTvTitle.setText(getIntent().getStringExtra("livename"));
        mAdapter = new GeeseeContentAdapter(this);
        // The nickname is handed to the adapter before it is attached, so the first rows it draws
        // already know the user's name.
        mAdapter.setName(getIntent().getStringExtra("nickname"));
        // Without a layout manager the RecyclerView lays out no items at all.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each change of the box is forwarded as it happens; which messages then show is decided
        // inside the adapter.
        mCbTeacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAdapter.setOnlyTeacher(isChecked);
            }
        });
    }

    @OnClick({R.id.imgBack, R.id.tvSend})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvSend:
                // Trimming makes input of only spaces count as empty, so it shows the toast
                // instead of adding a blank message.
                String msg = mEtMsg.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showShort(this, "请输入内容");
                    return;
                }
                // No sender: the adapter shows it under the user's nickname.
                mAdapter.addItemUpdate(new ChatMsg(null, 0, msg));
                // Redraws the list after the new message is added.
                mAdapter.notifyDataSetChanged();
                // The input is cleared only after a message is accepted and added. A rejected send
                // returns above and keeps whatever was typed.
                mEtMsg.setText("");
                break;
            default:
                break;
        }
    }
}
