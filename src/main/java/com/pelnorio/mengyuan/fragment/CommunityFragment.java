package com.pelnorio.mengyuan.fragment;

public class CommunityFragment extends BaseFragment {
    public static boolean updateData;
}
