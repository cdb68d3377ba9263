package com.pelnorio.mengyuan.fragment;

public class PaperFragment extends BaseFragment {
    public static boolean refreshData;
}
