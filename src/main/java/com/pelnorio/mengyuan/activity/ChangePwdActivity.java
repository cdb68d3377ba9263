package com.pelnorio.mengyuan.activity;

public class ChangePwdActivity extends BaseActivity {
}
