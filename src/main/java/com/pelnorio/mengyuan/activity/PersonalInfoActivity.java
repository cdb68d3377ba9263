package com.pelnorio.mengyuan.activity;

public class PersonalInfoActivity extends BaseActivity {
}
