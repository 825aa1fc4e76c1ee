/*
 * Binds GiftBean items to grid cells, each showing a logo loaded by URL, a title taken from the
 * description, and the time text. Cells are recycled through a ViewItem holder stored in the
 * cell's tag.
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
import com.dranerex.station.dao.local.GiftBean;
import com.dranerex.station.tools.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private List<GiftBean> mMineitemArray;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * This is Universal Image Loader's shared instance, so it must already be configured elsewhere
     * before a cell is bound.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public GiftAdapter(Context pContext, List<GiftBean> mineitems) {
        this.mContext = pContext;
        this.mMineitemArray = mineitems;
        this.mLayoutInflater = LayoutInflater.from(pContext);
    }

    public void refresh(List<GiftBean> pList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem viewItem = null;
        // A new cell is inflated and its three child views are cached in the tag. Recycled cells
        // reuse that holder and have every field overwritten below.
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_gift_gridview,
                    null);
            viewItem.mIconImg = (ImageView) convertView.findViewById(R.id.adapter_gift_image);
            viewItem.mTitleTxt = (TextView) convertView.findViewById(R.id.adapter_gift_title_txt);
            viewItem.mDescTxt = (TextView) convertView.findViewById(R.id.adapter_gift_desc_txt);
            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }
        GiftBean bean = mMineitemArray.get(position);
        // The logo loads asynchronously with the GIFT option set.
        mImageLoader.displayImage(bean.getLogo(), viewItem.mIconImg, new ImageLoaderOption(ImageLoaderOption.TYPE.GIFT).build());
        // Only a null description falls back to the fixed placeholder title. An empty string is
        // shown as an empty title.
        if (bean.getDesc() == null) {
            viewItem.mTitleTxt.setText("无标题");
        } else {
            viewItem.mTitleTxt.setText(bean.getDesc());
        }
        // The time string is displayed as-is, with no formatting or fallback.
        viewItem.mDescTxt.setText(bean.getTime());
        return convertView;
    }

    private class ViewItem {
        private ImageView mIconImg;
        private TextView mTitleTxt;
        private TextView mDescTxt;
    }

}
