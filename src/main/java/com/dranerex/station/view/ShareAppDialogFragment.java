/*
 * Shows a bottom sheet for sharing one station through the share library to two chat targets.
 * onCreate loads the station from the local database by the id in the arguments. Each share button
 * builds a ShareAction from the station's title and id with the app share icon, starts it and
 * closes the sheet, while the shared listener reports the outcome with a toast. The cancel text
 * only closes the sheet.
 */
package com.dranerex.station.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.dao.local.StationBean;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.tools.ToastTools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAppDialogFragment extends DialogFragment {

    private TextView mCancelTxt;
    private TextView mWXCircleImageView;
    private TextView mWeChatImageView;
    /**
     * Loaded once in onCreate and read by both share handlers.
     */
    private StationBean mStationBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // station_id must be a decimal string; a missing or non-numeric id makes Long.parseLong
        // throw NumberFormatException.
        String stationId = getArguments().getString("station_id");
        mStationBean = StationDBHelper.getInstance(BaseApplication.getApp()).load(Long.parseLong(stationId));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_fragment_share, null);

        initViews(view);
        // Listeners are attached after initViews, which sets the views they use.
        setListeners();

        Dialog dialog = new Dialog(getActivity(), R.style.DialogBottom);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Docked to the bottom edge at full width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return dialog;
    }

    private void initViews(View view) {
        mWeChatImageView = (TextView) view.findViewById(R.id.share_wechat_icon);
        mWXCircleImageView = (TextView) view.findViewById(R.id.share_wxcircle_icon);
        mCancelTxt = (TextView) view.findViewById(R.id.share_cancel_txt);
    }

    private void setListeners() {
        mWeChatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the title are the same: the station title followed by a fixed
                // suffix. The link ends with the station's id, so it opens that station's page.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(mUMShareListener)//回调监听器
                        .withText(mStationBean.getTitle() + "有优惠啦")
                        .withTitle(mStationBean.getTitle() + "有优惠啦")
                        .withTargetUrl("http://www.station-share.example:8888/api/station/stationPage.html?stationId=" + mStationBean.getId())
                        .withMedia(new UMImage(getActivity(), R.drawable.icon_share_icon))
                        .share();

                // Closes right after share() starts, without waiting for the result callback.
                dismiss();
            }


        });

        mWXCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same content as the WEIXIN handler, sent to WEIXIN_CIRCLE instead.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(mUMShareListener)//回调监听器
                        .withText(mStationBean.getTitle() + "有优惠啦")
                        .withTitle(mStationBean.getTitle() + "有优惠啦")
                        .withTargetUrl("http://www.station-share.example:8888/api/station/stationPage.html?stationId=" + mStationBean.getId())
                        .withMedia(new UMImage(getActivity(), R.drawable.icon_share_icon))
                        .share();
                dismiss();

            }

        });

        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shared by both share actions. Only a successful result closes the dialog; errors and cancels
     * just show a toast.
     */
    UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastTools.showToast("分享成功");
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastTools.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastTools.showToast("取消分享");
        }

    };
}
