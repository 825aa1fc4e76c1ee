/*
 * Binds HotGiftBean items to list rows showing the logo, a title, the activity date and the
 * station name. Tapping the logo posts an ImageClickEvent with the row position and logo URL to
 * EventBus for any subscriber to handle. Tapping chat sends a user who is not logged in to
 * RegisterActivity. For a logged-in user it toasts when the station has no phone and otherwise
 * opens ChatActivity for that station. Rows are recycled through a ViewItem holder, and listeners
 * find their item from the position stored in each view's tag.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.other.ChatActivity;
import com.dranerex.station.activity.user.RegisterActivity;
import com.dranerex.station.dao.local.HotGiftBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.event.ImageClickEvent;
import com.dranerex.station.tools.ImageLoaderOption;
import com.dranerex.station.tools.ToastTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftListAdapter extends BaseAdapter {
    private List<HotGiftBean> mMineitemArray;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public GiftListAdapter(Context pContext, List<HotGiftBean> mineitems) {
        this.mContext = pContext;
        this.mMineitemArray = mineitems;
        this.mLayoutInflater = LayoutInflater.from(pContext);
    }

    public void refresh(List<HotGiftBean> pList) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewItem viewItem = null;
        // The bean is fetched before the holder check and used only for binding. The listeners
        // below resolve their own item from the view tag instead.
        final HotGiftBean bean = mMineitemArray.get(position);
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_gift_list_listview,
                    null);
            viewItem.mIconImg = (ImageView) convertView.findViewById(R.id.adapter_gift_list_img);
            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.adapter_gift_list_title_txt);
            viewItem.mDateTxt = (TextView) convertView.findViewById(R.id.adapter_gift_list_date_txt);
            viewItem.mStationTxt = (TextView) convertView.findViewById(R.id.adapter_gift_list_station_txt);
            viewItem.mChatTxt = (TextView) convertView.findViewById(R.id.adapter_gift_list_chat_txt);
            // Listeners are attached only when a row is first inflated. They stay with the view
            // across recycling, so they must not capture this call's position.
            viewItem.mIconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickedPosition = (Integer) v.getTag();
                    final HotGiftBean giftBean = (HotGiftBean) getItem(clickedPosition);
                    // Posts the tapped position and logo URL. Which screen reacts depends on the
                    // ImageClickEvent subscribers, and this adapter does nothing further.
                    EventBus.getDefault().post(new ImageClickEvent(clickedPosition, giftBean.getLogo()));
                }
            });
            viewItem.mChatTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserDBHelper.getInstance(mContext).isLogin()) {
                        HotGiftBean stationBean = (HotGiftBean) getItem((Integer) v.getTag());
                        // A null or empty station phone gives no chat target, so only a toast is
                        // shown.
                        if (TextUtils.isEmpty(stationBean.getStationphone())) {
                            ToastTools.showToast("该油站尚未与我们合作");
                        } else {
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("name", stationBean.getStationname());
                            // The chat user id is the station phone with an "a" prefix; for
                            // example, phone 12345 becomes "a12345".
                            intent.putExtra("userId", "a" + stationBean.getStationphone());
                            mContext.startActivity(intent);
                        }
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
        // rows are reused, so the click listeners read the current position from the tags
        viewItem.mIconImg.setTag(position);
        viewItem.mChatTxt.setTag(position);
        mImageLoader.displayImage(bean.getLogo(), viewItem.mIconImg, new ImageLoaderOption(ImageLoaderOption.TYPE.GIFT).build());
        if (bean.getDesc() == null) {
            // A null description falls back to the gift_activity string, while an empty one is
            // shown empty.
            viewItem.mTitleTxt.setText(mContext.getString(R.string.gift_activity));
        } else {
            viewItem.mTitleTxt.setText(bean.getDesc());
        }
        if (bean.getTime() == null) {
            // The date line is the activity_date label followed directly by either the time or,
            // when the time is null, the endless string, with no separator added.
            viewItem.mDateTxt.setText(mContext.getString(R.string.activity_date) + mContext.getString(R.string.endless));
        } else {
            viewItem.mDateTxt.setText(mContext.getString(R.string.activity_date) + bean.getTime());
        }
        viewItem.mStationTxt.setText(bean.getStationname());
        return convertView;
    }

    private class ViewItem {
        private ImageView mIconImg;
        private TextView mTitleTxt;
        private TextView mDateTxt;
        private TextView mStationTxt;
        private TextView mChatTxt;
    }

}
