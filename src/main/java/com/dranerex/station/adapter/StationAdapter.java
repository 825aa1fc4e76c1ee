/*
 * Turns a list of StationBean entries into rows showing name, address and a distance string
 * produced by Tools.getDistance. refresh replaces the backing list and calls notifyDataSetChanged
 * so the list view rebinds. getView follows the holder pattern: three TextViews are located once
 * per inflated row, cached in the tag, and rewritten for each position so recycled rows show the
 * current station.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.dao.local.StationBean;
import com.dranerex.station.tools.Tools;

import java.util.List;

public class StationAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<StationBean> mMineitemArray;

    public StationAdapter(Context pContext, List<StationBean> mineitems) {
        mContext = pContext;
        mMineitemArray = mineitems;
        mLayoutInflater = LayoutInflater.from(pContext);
    }

    /**
     * The given reference is kept rather than copied, so the caller's later edits to that list
     * change what getCount and getView see directly. The list must be non-null.
     */
    public void refresh(List<StationBean> pList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem viewItem;
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_station_listview, null);

            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.adapter_station_name_txt);
            viewItem.mLocationTxt = (TextView) convertView.findViewById(R.id.adapter_station_location_txt);
            viewItem.mDistanceTxt = (TextView) convertView.findViewById(R.id.adapter_station_distance_txt);

            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        StationBean item = mMineitemArray.get(position);
        viewItem.mTitleTxt.setText(item.getTitle());
        viewItem.mLocationTxt.setText(item.getAddress());
        // The raw distance goes through Tools.getDistance for display, and its formatting is
        // decided there.
        viewItem.mDistanceTxt.setText(Tools.getDistance(item.getDistance()));

        return convertView;
    }

    private class ViewItem {
        private TextView mTitleTxt;
        private TextView mLocationTxt;
        private TextView mDistanceTxt;
    }
}
