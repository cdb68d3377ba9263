/*
 * Inflates the activity_police layout and sets the title from the policy_title resource. It closes
 * when the back arrow, the one view bound to onClick, is tapped.
 */
package com.pelnorio.mengyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.R;

/**
 * The user agreement and privacy policy.
 */
public class PtivacePoliceActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_police);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.policy_title);
    }

    @OnClick(R.id.imgBack)
    @Override
    public void onClick(View v) {
        finish();
    }
}
