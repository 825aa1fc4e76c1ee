/*
 * Renders a grid of oil-type labels where each OilTypeItem's mIsSelected flag is exposed through
 * the TextView's selected state. refresh swaps in a new list and asks the grid to redraw. This
 * lets callers change selection flags and have every visible cell rebound through getView.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.dao.model.OilTypeItem;

import java.util.List;

public class OilTypeItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<OilTypeItem> mMineitemArray;

    public OilTypeItemAdapter(Context pContext, List<OilTypeItem> mineitems) {
        mContext = pContext;
        mMineitemArray = mineitems;
        mLayoutInflater = LayoutInflater.from(pContext);
    }

    public void refresh(List<OilTypeItem> pList) {
        mMineitemArray = pList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMineitemArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mMineitemArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift if refresh supplies a reordered list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem viewItem;
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_oil_type_gridview, null);

            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.adapter_oil_name_txt);

            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        OilTypeItem item = mMineitemArray.get(position);
        // Both branches are needed because a recycled cell keeps the selected state of the item it
        // showed before. An unselected item must therefore clear that state explicitly.
        if (item.mIsSelected) {
            viewItem.mTitleTxt.setSelected(true);
        } else {
            viewItem.mTitleTxt.setSelected(false);
        }
        viewItem.mTitleTxt.setText(item.mName);
        return convertView;
    }

    private class ViewItem {
        private TextView mTitleTxt;
    }
}
