/*
 * Picks one placeholder drawable for the image type and uses it for the loading, empty-address and
 * failed states alike, with memory and disk caching on.
 */
package com.dranerex.station.tools;

import com.dranerex.station.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * (1)作用：按图片类型生成 ImageLoader 的显示参数，加载中、无地址、失败时显示该类型的默认图
 */
public class ImageLoaderOption {

    public enum TYPE {
        AVATAR_FEMALE, AVATAR_MALE, GIFT, SPLASH, GALLERY
    }

    private final TYPE mType;

    public ImageLoaderOption(TYPE type) {
        mType = type;
    }

    public DisplayImageOptions build() {
        int res;
        switch (mType) {
            case AVATAR_FEMALE:
                res = R.drawable.my_def_head_girl;
                break;
            case AVATAR_MALE:
                res = R.drawable.my_def_head_man;
                break;
            case GIFT:
                res = R.drawable.res_default_adver_small;
                break;
            case SPLASH:
                res = R.drawable.splash;
                break;
            // GALLERY, and any type without its own case, falls through to the large ad default.
            default:
                res = R.drawable.res_default_adver_large;
                break;
        }
        // A new options object is built on each call, and caching at both levels lets repeat loads
        // of the same address skip the network.
        return new DisplayImageOptions.Builder().showImageOnLoading(res).showImageForEmptyUri(res)
                .showImageOnFail(res).cacheInMemory(true).cacheOnDisk(true).build();
    }
}
