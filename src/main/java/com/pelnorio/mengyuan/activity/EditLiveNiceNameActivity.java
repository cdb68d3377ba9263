package com.pelnorio.mengyuan.activity;

public class EditLiveNiceNameActivity extends BaseActivity {
}
