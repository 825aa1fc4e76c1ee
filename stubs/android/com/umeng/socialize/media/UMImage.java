// Stand-in for the Umeng share SDK's UMImage: a picture to share. The stand-in share sheet carries
// text only, so the picture is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
