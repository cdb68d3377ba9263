/*
 * RecyclerView adapter for live chat messages with a teacher-only filter. Two lists are kept:
 * mTotal holds every message added, and mDatas holds the ones shown. addItemUpdate appends to
 * mTotal and, if the filter allows, to mDatas. setOnlyTeacher rebuilds mDatas from mTotal and
 * refreshes the whole list. Binding picks each row's avatar, name label and name color from the
 * message's sender and role.
 */
package com.pelnorio.mengyuan.zshd_live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnorio.mengyuan.R;
import com.gensee.entity.ChatMsg;
import com.gensee.view.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GeeseeContentAdapter extends RecyclerView.Adapter<GeeseeContentAdapter.ViewHolder> {
    private Context mContext;
    private String mName;
    private String mPath;
    private int mResid;
    private boolean isOnlyTeacher = false;
    /**
     * mTotal keeps every message ever added, so the filter can be switched off again without
     * losing entries.
     */
    private List<ChatMsg> mDatas = new ArrayList<>();
    private List<ChatMsg> mTotal = new ArrayList<>();

    public GeeseeContentAdapter(Context context) {
        this.mContext = context;
        mPath = "http://img0.imgtn.bdimg.com/it/u=1352823040,1166166164&fm=27&gp=0.jpg";
        if (TextUtils.isEmpty(mPath)) {
            mResid = randomIcon();
        }
    }


    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Adds without notifying the RecyclerView, so the caller must refresh the list itself; roles 4
     * and 7 are the only ones kept while the teacher-only filter is on.
     */
    public void addItemUpdate(ChatMsg bean) {
        mTotal.add(bean);
        if (!isOnlyTeacher) {
            mDatas.add(bean);
        } else if (isOnlyTeacher && (bean.getSenderRole() == 4 || bean.getSenderRole() == 7)) {
            mDatas.add(bean);
        }
    }

    /**
     * The message is appended at the end of mDatas, so position should equal its new last index,
     * mDatas.size() - 1 after the add, for the inserted-row notice to match.
     */
    public void addItemUpdate(ChatMsg bean, int position) {
        mTotal.add(bean);
        if (!isOnlyTeacher) {
            mDatas.add(bean);
            notifyItemInserted(position);
        } else if (isOnlyTeacher && (bean.getSenderRole() == 4 || bean.getSenderRole() == 7)) {
            mDatas.add(bean);
            notifyItemInserted(position);
        }
    }

    public void setOnlyTeacher(boolean onlyTeacher) {
        isOnlyTeacher = onlyTeacher;
        if (!isOnlyTeacher) {
            mDatas.clear();
            mDatas.addAll(mTotal);
        } else {
            // mTotal holds every item in mDatas, so when mTotal is empty, mDatas is already empty
            // and needs no rebuild.
            if (mTotal != null && mTotal.size() > 0) {
                List<ChatMsg> list = new ArrayList<>();
                for (int i = 0; i < mTotal.size(); i++) {
                    ChatMsg b = mTotal.get(i);
                    if (b.getSenderRole() == 4 || b.getSenderRole() == 7) {
                        list.add(b);
                    }
                }
                mDatas.clear();
                mDatas.addAll(list);
            }
        }
        // Both branches can replace the whole visible list, so a full refresh is used rather than
        // per-item notices.
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_geesee_content_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMsg bean = mDatas.get(position);
        holder.tvContent.setRichText(bean.getRichText());
        int colorId = R.color.color_6f6f6f;
        // A message with no sender name is shown as the local user, labelled with mName; setName
        // must be called first or the label reads "null:".
        if (TextUtils.isEmpty(bean.getSender())) {
            holder.tvName.setText(mName + ":");
            if (!TextUtils.isEmpty(mPath)) {
                Glide.with(mContext).load(mPath).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(mResid);
            }
        } else {
            // Any non-zero role gets the fixed first live icon and the blue name color, and only
            // role 4 adds the "[助教]" prefix. Role 0 senders get a new random icon on every bind,
            // so their avatar can change as rows are recycled.
            if (bean.getSenderRole() != 0) {
                holder.imageView.setImageResource(R.mipmap.icon_live_1);
                colorId = R.color.color_2195FA;
                if (bean.getSenderRole() == 4) {
                    holder.tvName.setText("[助教]" + bean.getSender() + ":");
                } else {
                    holder.tvName.setText(bean.getSender() + ":");
                }
            } else {
                holder.imageView.setImageResource(randomIcon());
                holder.tvName.setText(bean.getSender() + ":");
            }
        }
        // colorId stays the grey default except for senders with a non-zero role.
        holder.tvName.setTextColor(mContext.getResources().getColor(colorId));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tvName;
        MyTextViewEx tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent = itemView.findViewById(R.id.tvContent);
        }

    }

    /**
     * nextInt(10) + 1 yields 1 to 10, which indexes only the last ten of the eleven icons; for
     * example, a draw of 9 returns iconList[10], icon_live_11, and icon_live_1 at index 0 is never
     * returned here.
     */
    private int randomIcon() {
        Random random = new Random();// 定义随机类
        int result = random.nextInt(10) + 1;// 返回[1,10]之间的整数
        int[] iconList = {R.mipmap.icon_live_1, R.mipmap.icon_live_2, R.mipmap.icon_live_3,
                R.mipmap.icon_live_4, R.mipmap.icon_live_5, R.mipmap.icon_live_6,
                R.mipmap.icon_live_7, R.mipmap.icon_live_8, R.mipmap.icon_live_9,
                R.mipmap.icon_live_10, R.mipmap.icon_live_11};
        return iconList[result];
    }
}
