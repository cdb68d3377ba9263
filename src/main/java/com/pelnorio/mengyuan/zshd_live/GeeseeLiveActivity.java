package com.pelnorio.mengyuan.zshd_live;

import com.pelnorio.mengyuan.activity.BaseActivity;

public class GeeseeLiveActivity extends BaseActivity {
}
