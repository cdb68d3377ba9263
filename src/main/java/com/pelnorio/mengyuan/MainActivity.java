/*
 * Builds the home screen on BaseActivity's lifecycle. initView inflates the layout, binds the
 * views, hides the back arrow and turns the right-hand text into the settings entry. It then fills
 * the ViewPager with the course list, paper and community fragments under the titles 公开课, 题库 and
 * 社区, in that order. onResume rewrites the title from ConfigUtil, so a subject picked in
 * ChooseSubjectActivity shows once the user returns. onClick sends the title and the right-hand
 * text to the subject chooser and the settings screen.
 */
package com.pelnorio.mengyuan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.activity.BaseActivity;
import com.pelnorio.mengyuan.activity.ChooseSubjectActivity;
import com.pelnorio.mengyuan.activity.SetActivity;
import com.pelnorio.mengyuan.adapter.YiShiFragmentPaperAdapter;
import com.pelnorio.mengyuan.fragment.BaseFragment;
import com.pelnorio.mengyuan.fragment.CommunityFragment;
import com.pelnorio.mengyuan.fragment.PaperFragment;
import com.pelnorio.mengyuan.fragment.RecyclerViewFragment;
import com.pelnorio.mengyuan.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the chosen subject as title (tap to switch), settings, and the three pages.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.imgBack)
    ImageView mImgBack;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the inflated layout; until then the fields are null.
        ButterKnife.bind(this);
        mImgBack.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("设置");
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new RecyclerViewFragment());
        fragments.add(new PaperFragment());
        fragments.add(new CommunityFragment());
        // All three pages stay loaded, so each reloads on resume when needed.
        mViewPager.setOffscreenPageLimit(2);
        // The title list is given in the same order as the fragments: list, paper, community.
        mViewPager.setAdapter(new YiShiFragmentPaperAdapter(getSupportFragmentManager(), fragments, Arrays.asList("公开课", "题库", "社区")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, not just on creation, which is what brings back
        // a subject changed elsewhere.
        mTvTitle.setText(ConfigUtil.getSubjectCname());
    }

    @OnClick({R.id.tvTitle, R.id.tvRight})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                // Passing false keeps this screen on the back stack, so coming back runs onResume
                // and refreshes the title.
                skip(ChooseSubjectActivity.class, false);
                break;
            case R.id.tvRight:
                skip(SetActivity.class, false);
                break;
            default:
                break;
        }
    }
}
