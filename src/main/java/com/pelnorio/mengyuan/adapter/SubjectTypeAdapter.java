/*
 * Lists TypeBean entries by tname and highlights the one whose tid equals the stored selected tid,
 * using a white background, app-colored text and a visible marker view. When data and a selection
 * arrive through the constructor or updateAll, setDefaultSelect reports the matching entry to the
 * listener. If no tid is given, it selects the first entry and reports that instead. Taps only
 * call the listener, and the highlight moves only through setSelectTid or updateAll. Because
 * setDefaultSelect runs inside the constructor, the listener can fire before the constructor
 * returns.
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

public class SubjectTypeAdapter extends RecyclerView.Adapter<SubjectTypeAdapter.ViewHodler> {

    private Context mContext;
    private List<TypeBean> mData;
    private SubjctTypeSelectListener mSubjctTypeSelectListener;
    /**
     * Null or empty means no selection; setDefaultSelect replaces it with the first item's tid
     * whenever the list has items.
     */
    private String mSelectTid;

    public SubjectTypeAdapter(Context context, List<TypeBean> data, String selectTid, SubjctTypeSelectListener listener) {
        this.mContext = context;
        this.mData = data;
        this.mSelectTid = selectTid;
        this.mSubjctTypeSelectListener = listener;
        setDefaultSelect();
    }

    /**
     * Sets the selection before setDefaultSelect, so an empty tid falls back to the first item,
     * then redraws all rows.
     */
    public void updateAll(List<TypeBean> data, String selectTid) {
        this.mData = data;
        this.mSelectTid = selectTid;
        setDefaultSelect();
        notifyDataSetChanged();
    }

    /**
     * Unlike updateAll, this skips setDefaultSelect, so it neither calls the listener nor falls
     * back to the first item when tid is empty.
     */
    public void setSelectTid(String tid) {
        this.mSelectTid = tid;
        notifyDataSetChanged();
    }

    /**
     * The first check reports the first item whose tid matches; if none matches, nothing is
     * reported and no row is highlighted. The second check applies only when the tid is empty.
     * Example: for items with tids 3, 5 and 8, selectTid "5" reports the item with tid 5, while
     * selectTid null sets the tid to "3" and reports that item.
     */
    private void setDefaultSelect() {
        if (!TextUtils.isEmpty(mSelectTid) && getItemCount() > 0) {
            // 选中
            for (int i = 0; i < mData.size(); i++) {
                TypeBean itemTypeBean = mData.get(i);
                if (mSelectTid.equals(itemTypeBean.tid)) {
                    if (null != mSubjctTypeSelectListener) {
                        mSubjctTypeSelectListener.selectTid(itemTypeBean);
                    }

                    break;
                }
            }
        }

        if (TextUtils.isEmpty(mSelectTid) && getItemCount() > 0) {
            mSelectTid = mData.get(0).tid;
            // 没有选中
            if (null != mSubjctTypeSelectListener) {
                mSubjctTypeSelectListener.selectTid(mData.get(0));
            }
        }
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_subject_type_item, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        final TypeBean typeBean = mData.get(position);

        holder.tvItem.setText(typeBean.tname);

        int selectVisible = View.GONE;
        int textColor = R.color.black;
        int bgColor = R.color.transparent;
        if (!TextUtils.isEmpty(mSelectTid) && mSelectTid.equals(typeBean.tid)) {
            selectVisible = View.VISIBLE;
            textColor = R.color.appcolor;
            bgColor = R.color.white;
        }
        // Every branch sets the background, text color and marker visibility, because a recycled
        // holder keeps whatever state the previous row left on it.
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(bgColor));
        holder.tvItem.setTextColor(mContext.getResources().getColor(textColor));
        holder.viewSelect.setVisibility(selectVisible);

        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSubjctTypeSelectListener) {
                    mSubjctTypeSelectListener.selectTid(typeBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, which also keeps setDefaultSelect from reading it.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        public TextView tvItem;
        public View viewSelect;

        public ViewHodler(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            viewSelect = itemView.findViewById(R.id.viewSelect);
        }
    }


    public interface SubjctTypeSelectListener {
        void selectTid(TypeBean typeBean);
    }
}
