/*
 * Binds a list of CardBean items to list rows showing the title, the real price, and the value
 * price with a strike-through. Rows are recycled through a ViewItem holder stored in each row's
 * tag. Each row's mDeleteTxt creates an order for that card when the user is logged in, and opens
 * RegisterActivity otherwise.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.user.RegisterActivity;
import com.dranerex.station.dao.local.CardBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.OrderServer;
import com.dranerex.station.tools.Tools;

import java.util.List;

public class CardAdapter extends BaseAdapter {
    /**
     * The list is held by reference and refresh swaps it out. getCount and getItem index into it
     * directly, so it must not be null.
     */
    private List<CardBean> mMineitemArray;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public CardAdapter(Context pContext, List<CardBean> mineitems) {
        this.mContext = pContext;
        this.mMineitemArray = mineitems;
        this.mLayoutInflater = LayoutInflater.from(pContext);
    }

    /**
     * Replaces the list reference and tells the attached view to redraw. Changing the old list in
     * place without notifyDataSetChanged would leave the rows stale.
     */
    public void refresh(List<CardBean> pList) {
        this.mMineitemArray = pList;
        this.notifyDataSetChanged();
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
        // The position doubles as the id, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewItem viewItem = null;
        // On a row's first use, the layout is inflated, its child views are cached in a ViewItem
        // set as the row's tag, and the click listener is attached once. Recycled rows skip all of
        // this and reuse the cached holder.
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_card_listview,
                    null);
            viewItem.mIconImg = (ImageView) convertView.findViewById(R.id.station_card_icon_img);
            viewItem.mIconTitleTxt = (TextView) convertView.findViewById(R.id.station_card_icon_price_txt);
            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.station_card_title_txt);
            viewItem.mRealTxt = (TextView) convertView.findViewById(R.id.station_card_real_txt);
            viewItem.mValueTxt = (TextView) convertView.findViewById(R.id.station_card_value_txt);
            viewItem.mDeleteTxt = (TextView) convertView.findViewById(R.id.station_card_delete_txt);
            viewItem.mDeleteTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card id is sent to OrderServer.create as a string. A user who is not
                    // logged in is sent to the registration screen instead.
                    if (UserDBHelper.getInstance(mContext).isLogin()) {
                        CardBean cardBean = (CardBean) getItem((Integer) v.getTag());
                        OrderServer.create("" + cardBean.getId());
                    } else {
                        Intent intent = new Intent(mContext, RegisterActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }
        // rows are reused, so the click listener reads the current position from the tag
        viewItem.mDeleteTxt.setTag(position);
        CardBean bean = mMineitemArray.get(position);
        // The icon label and the struck-through value both show valueprice through
        // Tools.getInteger. realprice is shown next to it with a currency sign.
        viewItem.mIconTitleTxt.setText(Tools.getInteger(bean.getValueprice()));
        viewItem.mTitleTxt.setText("" + bean.getTitle());
        viewItem.mRealTxt.setText("¥" + Tools.getInteger(bean.getRealprice()));
        viewItem.mValueTxt.setText("¥" + Tools.getInteger(bean.getValueprice()));
        // The strike-through flag is ORed into the paint's existing flags. Applying it again on a
        // recycled row changes nothing, since OR with the same bit is idempotent.
        viewItem.mValueTxt.getPaint().setFlags(viewItem.mValueTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    /**
     * Caches one row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewItem {
        private ImageView mIconImg;
        private TextView mIconTitleTxt;
        private TextView mTitleTxt;
        private TextView mRealTxt;
        private TextView mValueTxt;
        private TextView mDeleteTxt;
    }

}
