package com.pelnorio.mengyuan.activity;

public class SetActivity extends BaseActivity {
}
