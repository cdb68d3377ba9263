package com.pelnorio.mengyuan.fragment;

public class RecyclerViewFragment extends BaseFragment {
    public static boolean updataData;
}
