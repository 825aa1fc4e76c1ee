/*
 * Lists the user's cards as coupon-style rows and lets usable ones open QRCodeActivity. refresh
 * swaps the card list and redraws. Each getView call reuses cached row views through the ViewItem
 * tag, attaches a new click listener to the action text, and then styles the row by status. Status
 * 0 gets the unused icon, the "use" label, a red selector style and a clickable action. Every
 * other status gets the used icon, grey text and a non-clickable action. Prices are rendered
 * through Tools.getInteger, with the face value struck through beside the real price.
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
import com.dranerex.station.activity.station.QRCodeActivity;
import com.dranerex.station.dao.local.MyCardBean;
import com.dranerex.station.dao.net.CardServer;
import com.dranerex.station.tools.Tools;

import java.util.List;

public class UserCardAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Must be non-null, since getCount, getItem and getView read it directly.
     */
    private List<MyCardBean> mMineitemArray;

    public UserCardAdapter(Context pContext, List<MyCardBean> mineitems) {
        mContext = pContext;
        mMineitemArray = mineitems;
        mLayoutInflater = LayoutInflater.from(pContext);
    }

    public void refresh(List<MyCardBean> pList) {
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
        ViewItem viewItem;
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_user_card_listview, null);

            viewItem.mIconImg = (ImageView) convertView.findViewById(R.id.card_icon_img);
            viewItem.mIconTitleTxt = (TextView) convertView.findViewById(R.id.card_icon_price_txt);
            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.card_title_txt);
            viewItem.mDescTxt = (TextView) convertView.findViewById(R.id.card_desc_txt);
            viewItem.mNumberTxt = (TextView) convertView.findViewById(R.id.card_number_txt);
            viewItem.mRealTxt = (TextView) convertView.findViewById(R.id.card_real_txt);
            viewItem.mValueTxt = (TextView) convertView.findViewById(R.id.card_value_txt);
            viewItem.mBuyTxt = (TextView) convertView.findViewById(R.id.card_use_txt);

            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }
        // Bound on every call so a recycled row uses its current card; set before setClickable below
        viewItem.mBuyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is looked up at click time through getItem(position). It therefore
                // comes from whatever list is current when tapped, not necessarily the one bound
                // when the listener was made.
                MyCardBean cardBean = (MyCardBean)getItem(position);
                // Called with the card id as a String before the QR screen starts, and its return
                // value is not used here.
                CardServer.getMyCardInfo("" + cardBean.getId());
                Intent mIntent = new Intent(mContext, QRCodeActivity.class);
                // The extra carries the same id as a String; for example, id 7 becomes "7".
                mIntent.putExtra("card_id", "" + cardBean.getId());
                mContext.startActivity(mIntent);
            }
        });

        MyCardBean bean = mMineitemArray.get(position);
        // Only status 0 counts as usable; any other value, for example 1 or 2, falls to the used
        // styling.
        if (bean.getStatus() == 0) {
            viewItem.mIconImg.setImageResource(R.drawable.icon_coupon_unused);
            viewItem.mBuyTxt.setText(mContext.getString(R.string.use));
            viewItem.mBuyTxt.setTextColor(mContext.getResources().getColorStateList(R.color.selector_color_red_to_white));
            viewItem.mBuyTxt.setBackgroundResource(R.drawable.selector_bg_stroke_red_to_solid_white);
            viewItem.mBuyTxt.setClickable(true);
        } else {
            viewItem.mIconImg.setImageResource(R.drawable.icon_coupon_used);
            viewItem.mBuyTxt.setText(mContext.getString(R.string.used));
            viewItem.mBuyTxt.setBackgroundResource(R.drawable.shape_bg_stroke_grey_txt);
            viewItem.mBuyTxt.setTextColor(mContext.getResources().getColor(R.color.grey_999999));
            // setOnClickListener above switches clickability back on at every bind, so this call
            // must come after it. A used card that lands on a row previously bound to an unused
            // card is disabled here.
            viewItem.mBuyTxt.setClickable(false);
        }
        // The face value appears twice: once as the icon title here, and again as the
        // struck-through price below.
        viewItem.mIconTitleTxt.setText(Tools.getInteger(bean.getValueprice()));
        viewItem.mTitleTxt.setText(bean.getName());
        viewItem.mDescTxt.setText(mContext.getString(R.string.card_support_station) + bean.getStationname());
        viewItem.mNumberTxt.setText(mContext.getString(R.string.card_no) + bean.getOrderno());
        viewItem.mRealTxt.setText("¥" + Tools.getInteger(bean.getRealprice()));
        viewItem.mValueTxt.setText("¥" + Tools.getInteger(bean.getValueprice()));
        // The flag is applied on every bind, so whichever row a card lands in shows its face value
        // struck through next to the real price.
        viewItem.mValueTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        return convertView;
    }

    private class ViewItem {
        private ImageView mIconImg;
        private TextView mIconTitleTxt, mTitleTxt, mDescTxt, mNumberTxt, mRealTxt, mValueTxt, mBuyTxt;
    }
}
