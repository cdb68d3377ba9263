package com.pelnorio.mengyuan.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.utils.ConfigUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page listing rows from the server for the chosen subject, with the empty view for no data,
 * errors and no network. On resume it loads when the subject changed or its flag was set.
 */
public abstract class BaseFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    //已加载的专业
    private String mCid;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (takeFlag() || !ConfigUtil.getSubjectCid().equals(mCid)) {
            getData();
        }
    }

    @OnClick(R.id.tvEmptyBtn)
    void getData() {
        mCid = ConfigUtil.getSubjectCid();
        Map<String, Object> param = new HashMap<>();
        param.put("cid", mCid);
        load(param);
    }

    /**
     * Returns the page's static reload flag and clears it.
     */
    protected abstract boolean takeFlag();

    /**
     * Requests the page's list with param (cid) and hands its rows to setData.
     */
    protected abstract void load(Map<String, Object> param);

    /**
     * Shows rows of {name, info}, or the empty view if none; a row's tag is its position.
     */
    protected void setData(List<String[]> rows, View.OnClickListener listener) {
        mRecyclerView.setAdapter(new RowAdapter(rows, listener));
        if (rows.isEmpty()) {
            setEmpty(R.mipmap.icon_default_nocourse, "暂无数据");
        } else {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    private void setEmpty(int icon, String text) {
        mLlEmpty.setVisibility(View.VISIBLE);
        mImgEmpty.setImageResource(icon);
        mTvEmpty.setText(text);
        mTvEmptyBtn.setVisibility(icon == R.mipmap.icon_default_nocourse ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows an error or no network in the empty view, with 重试.
     */
    abstract class Listener<T> extends OnHttpServiceListener<T> {
        @Override
        public void error(String errMsg) {
            super.error(errMsg);
            setEmpty(R.mipmap.icon_default_error, errMsg);
        }

        @Override
        public void notNet(String noNetTip) {
            super.notNet(noNetTip);
            setEmpty(R.mipmap.icon_default_nonet, noNetTip);
        }
    }

    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String[]> mRows;
        private View.OnClickListener mListener;

        RowAdapter(List<String[]> rows, View.OnClickListener listener) {
            mRows = rows;
            mListener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(mRows.get(position)[0]);
            ((TextView) holder.itemView.findViewById(R.id.tvInfo)).setText(mRows.get(position)[1]);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mListener);
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
