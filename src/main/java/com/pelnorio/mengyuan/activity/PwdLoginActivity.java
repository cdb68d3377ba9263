package com.pelnorio.mengyuan.activity;

public class PwdLoginActivity extends BaseActivity {
}
