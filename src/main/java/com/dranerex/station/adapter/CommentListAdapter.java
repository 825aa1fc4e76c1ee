/*
 * Binds CommentBean items to list rows with a rounded avatar, name, formatted creation time,
 * comment text and a star rating. Rows are recycled through a ViewItem holder kept in each row's
 * tag, and avatars load asynchronously through the shared ImageLoader.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.dao.local.CommentBean;
import com.dranerex.station.tools.ImageLoaderOption;
import com.dranerex.station.tools.TimeTools;
import com.dranerex.station.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private List<CommentBean> mMineitemArray;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Uses Universal Image Loader's process-wide singleton, so the app must configure ImageLoader
     * before any row is bound.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public CommentListAdapter(Context pContext, List<CommentBean> mineitems) {
        this.mContext = pContext;
        this.mMineitemArray = mineitems;
        this.mLayoutInflater = LayoutInflater.from(pContext);
    }

    public void refresh(List<CommentBean> pList) {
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
        // Only a newly inflated row looks up its child views. A recycled row takes its holder from
        // the tag, and every field is then overwritten below, so no data from the earlier item
        // remains.
        if (convertView == null) {
            viewItem = new ViewItem();
            convertView = mLayoutInflater.inflate(R.layout.adapter_comment_list_listview,
                    null);
            viewItem.mAvatarImg = (RoundedImageView) convertView.findViewById(R.id.adapter_comment_avatar_img);
            viewItem.mNameTxt = (TextView) convertView.findViewById(R.id.adapter_comment_name_txt);
            viewItem.mDateTxt = (TextView) convertView.findViewById(R.id.adapter_comment_date_txt);
            viewItem.mContentTxt = (TextView) convertView.findViewById(R.id.adapter_comment_content_txt);
            viewItem.mRatingBar = (RatingBar) convertView.findViewById(R.id.adapter_comment_rating_bar);
            convertView.setTag(viewItem);
        } else {
            viewItem = (ViewItem) convertView.getTag();
        }
        CommentBean bean = mMineitemArray.get(position);
        // The avatar is loaded from the user photo URL with the AVATAR_FEMALE option set, built
        // fresh on each bind. Those options decide what shows while loading or on failure.
        mImageLoader.displayImage(bean.getUserphoto(), viewItem.mAvatarImg, new ImageLoaderOption(ImageLoaderOption.TYPE.AVATAR_FEMALE).build());
        viewItem.mNameTxt.setText(bean.getUsername());
        // createtime is a long that TimeTools.getDateTimeByLong formats into the displayed date
        // text.
        viewItem.mDateTxt.setText(TimeTools.getDateTimeByLong(bean.getCreatetime()));
        viewItem.mContentTxt.setText(bean.getContent());
        // The bar's rating comes straight from oilscore, so its value range must fit the bar's
        // star count.
        viewItem.mRatingBar.setRating(bean.getOilscore());
        return convertView;
    }

    private class ViewItem {
        private RoundedImageView mAvatarImg;
        private TextView mNameTxt;
        private TextView mDateTxt;
        private TextView mContentTxt;
        private RatingBar mRatingBar;
    }

}
