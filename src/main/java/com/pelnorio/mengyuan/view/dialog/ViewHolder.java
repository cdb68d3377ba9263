/*
 * Wraps a dialog's content view and caches findViewById results in a SparseArray keyed by id, so
 * repeated calls for an id reuse the view already found.
 */
package com.pelnorio.mengyuan.view.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The views of a dialog's layout, looked up once by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(View view) {
        mConvertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    /**
     * The cast is unchecked: T is whatever the caller assigns to, and a wrong type fails with
     * ClassCastException at that call site.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, which get also returns, so that id is searched again next
            // time.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        // The id must name a TextView or a subclass of it.
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
