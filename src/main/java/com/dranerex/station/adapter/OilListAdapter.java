/*
 * Lists oil stations as rows with name, score text, price and a rating bar, and opens
 * StationInfoActivity for the tapped station. refresh swaps the list and redraws through
 * notifyDataSetChanged. getView reads the bean first, reuses cached row views via the ViewItem
 * tag, attaches a fresh click listener capturing that bean, and then writes all four views.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.station.StationInfoActivity;
import com.dranerex.station.dao.local.OilStationBean;

import java.util.List;

public class OilListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<OilStationBean> mMineitemArray;

    public OilListAdapter(Context pContext, List<OilStationBean> mineitems) {
        mContext = pContext;
        mMineitemArray = mineitems;
        mLayoutInflater = LayoutInflater.from(pContext);
    }

    public void refresh(List<OilStationBean> pList) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean is read before the view setup and made final so the click listener below can
        // capture this exact bean.
        final OilStationBean bean = mMineitemArray.get(position);
        ViewItem viewItem;
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_oil_list_listview, null);

            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.adapter_oil_list_name_txt);
            viewItem.mScoreTxt = (TextView) convertView.findViewById(R.id.adapter_oil_list_score_txt);
            viewItem.mPriceTxt = (TextView) convertView.findViewById(R.id.adapter_oil_list_price_txt);
            viewItem.mRatingBar = (RatingBar) convertView.findViewById(R.id.adapter_oil_list_score_bar);
            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }
        // Bound on every call so a recycled row opens its current station
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, StationInfoActivity.class);
                // Concatenating with an empty string stores the id as a String extra; for example,
                // id 42 becomes "42".
                mIntent.putExtra("station_id", bean.getStationId() + "");
                mContext.startActivity(mIntent);
            }
        });

        viewItem.mTitleTxt.setText(bean.getStationName());
        // Score and price are each followed by a fixed unit suffix; a score of 4 renders as the
        // digit 4 followed by that suffix.
        viewItem.mScoreTxt.setText(bean.getScore() + "分");
        viewItem.mPriceTxt.setText(bean.getOilprice() + "元/升");
        // The bar's star count comes from the same score, so a score of 4 gives a 4-star bar.
        viewItem.mRatingBar.setNumStars(bean.getScore());
        return convertView;
    }

    private class ViewItem {
        private TextView mTitleTxt, mScoreTxt,mPriceTxt;
        private RatingBar mRatingBar;
    }
}
