/*
 * Supplies a grid of icon tiles, each showing an IconItem's title and image resource, from a list
 * held by reference. The hosting grid calls getCount and getView. getView inflates a tile only
 * when no recycled one is offered, caches its two views in a ViewItem stored as the view's tag,
 * and on reuse only rebinds the text and image for the new position.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.dao.model.IconItem;

import java.util.ArrayList;

public class MainItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * This is the caller's own list, not a copy, and it must be non-null because getCount calls
     * size() on it.
     */
    private ArrayList<IconItem> mMineitemArray;

    public MainItemAdapter(Context pContext, ArrayList<IconItem> mineitems) {
        mContext = pContext;
        mMineitemArray = mineitems;
        mLayoutInflater = LayoutInflater.from(pContext);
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
        // The position doubles as the id, so ids follow index order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem viewItem;
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_main_gridview, null);

            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.adapter_main_name_txt);
            viewItem.mIconImg = (ImageView) convertView.findViewById(R.id.adapter_main_icon_img);

            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        IconItem item = mMineitemArray.get(position);
        viewItem.mTitleTxt.setText(item.mTitle);
        viewItem.mIconImg.setImageResource(item.mResourcesId);
        return convertView;
    }

    private class ViewItem {
        private TextView mTitleTxt;
        private ImageView mIconImg;
    }
}
