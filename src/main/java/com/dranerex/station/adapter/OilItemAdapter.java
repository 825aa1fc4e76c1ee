/*
 * Shows a grid of plain text cells, one per string in a list that refresh can swap out. Each
 * cell's TextView is found once at inflation, cached in the tag, and overwritten with the string
 * at the current position on every bind.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranerex.station.R;

import java.util.List;

public class OilItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<String> mItemArray;

    public OilItemAdapter(Context pContext, List<String> items) {
        mContext = pContext;
        mItemArray = items;
        mLayoutInflater = LayoutInflater.from(pContext);
    }

    /**
     * Replaces the list reference, and notifyDataSetChanged makes the grid query getCount and
     * getView again. The new list must be non-null.
     */
    public void refresh(List<String> pList) {
        mItemArray = pList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem viewItem;
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_oil_gridview, null);

            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.adapter_oil_name_txt);

            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        // Only the text changes per position, so a recycled cell shows exactly the string at its
        // new index.
        viewItem.mTitleTxt.setText(mItemArray.get(position));
        return convertView;
    }

    private class ViewItem {
        private TextView mTitleTxt;
    }
}
