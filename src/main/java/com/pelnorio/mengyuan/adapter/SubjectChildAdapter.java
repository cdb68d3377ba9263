/*
 * Shows TypeBean.ItmeBean entries as tappable text rows and highlights the row whose cid equals
 * the stored selected cid. Taps go to SubjectChildSelectListener, and the adapter does not move
 * the highlight itself. The caller must call setSelectCid or updateAll to change the highlight,
 * and each of these redraws every row. Each row also has a top and a bottom spacer view, shown or
 * hidden by whether the row is first, last or in between.
 */
package com.pelnorio.mengyuan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.TypeBean;

import java.util.List;

public class SubjectChildAdapter extends RecyclerView.Adapter<SubjectChildAdapter.ViewHolder> {

    private Context mContext;
    private List<TypeBean.ItmeBean> mData;
    private SubjectChildSelectListener mSubjectChildSelectListener;
    /**
     * Compared with each item's cid during binding; null or empty highlights no row.
     */
    private String mSelectCid;

    public SubjectChildAdapter(Context mContext, List<TypeBean.ItmeBean> mData, String selectCid, SubjectChildSelectListener listener) {
        this.mContext = mContext;
        this.mData = mData;
        this.mSelectCid = selectCid;
        this.mSubjectChildSelectListener = listener;
    }

    /**
     * Replaces the list reference and then goes through setSelectCid, so one notifyDataSetChanged
     * covers both the new data and the new selection.
     */
    public void updateAll(List<TypeBean.ItmeBean> mData, String selectCid) {
        this.mData = mData;
        setSelectCid(selectCid);
    }

    public void setSelectCid(String selectCid) {
        mSelectCid = selectCid;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_subject_child_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TypeBean.ItmeBean itmeBean = mData.get(position);

        holder.tvItem.setText(itmeBean.cname);

        int topVisible = View.GONE;
        int bottomVisible = View.VISIBLE;

        int bgID = R.drawable.shape_subject_child_bg;

        int colorID = R.color.text_color_57;

        // 选中项高亮
        if (!TextUtils.isEmpty(mSelectCid) && mSelectCid.equals(itmeBean.cid)) {
            bgID = R.drawable.shape_subject_child_select_bg;
            colorID = R.color.appcolor;
        }
        holder.tvItem.setTextColor(mContext.getResources().getColor(colorID));
        holder.tvItem.setBackgroundResource(bgID);

        // With one item, position 0 is both first and last, but the first branch wins, so the top
        // view shows and the bottom view stays gone. With three items, row 0 shows the top view,
        // row 2 shows the bottom view and row 1 shows neither.
        if (position == 0) {
            topVisible = View.VISIBLE;
            bottomVisible = View.GONE;
        } else if (position == getItemCount() - 1) {
            topVisible = View.GONE;
            bottomVisible = View.VISIBLE;
        } else {
            topVisible = View.GONE;
            bottomVisible = View.GONE;
        }
        holder.viewTop.setVisibility(topVisible);
        holder.viewBottom.setVisibility(bottomVisible);

        // The item is captured as a final local, so a tap reports the item bound to this holder;
        // the listener field is checked for null at tap time, not at bind time.
        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSubjectChildSelectListener) {
                    mSubjectChildSelectListener.selectChild(itmeBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding only sets their state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvItem;
        public View viewTop;
        public View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            viewTop = itemView.findViewById(R.id.viewTop);
            viewBottom = itemView.findViewById(R.id.viewBottom);
        }
    }

    public interface SubjectChildSelectListener {
        void selectChild(TypeBean.ItmeBean itmeBean);
    }
}
