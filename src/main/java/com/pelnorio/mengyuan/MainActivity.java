package com.pelnorio.mengyuan;

import com.pelnorio.mengyuan.activity.BaseActivity;

public class MainActivity extends BaseActivity {
}
