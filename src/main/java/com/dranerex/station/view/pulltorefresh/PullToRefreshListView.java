/*
 * Supplies a ListView that carries the pull header as a row and reports it ready for pulling when
 * the list has no rows laid out or its first data row sits at the top edge.
 */
package com.dranerex.station.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * (1)作用：可下拉刷新的 ListView。头部是列表的第一行，所以点击事件的 position 比数据下标大 1。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, View header) {
        ListView listView = new ListView(context);
        // Not selectable, so clicks on the header reach no item listener.
        listView.addHeaderView(header, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        // Position 0 is the closed header, so a first visible position of 1 with its row at the
        // top padding still counts as the top.
        ListView listView = getRefreshableView();
        // The closed header row has no height, so the list lays out from row 1.
        return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() <= 1
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 空数据时显示的 View，盖在列表上；列表的数据为空时显示，否则隐藏
     */
    public void setEmptyView(View emptyView) {
        // Added to this FrameLayout after the list, so it is drawn over it.
        addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getRefreshableView().setEmptyView(emptyView);
    }
}
