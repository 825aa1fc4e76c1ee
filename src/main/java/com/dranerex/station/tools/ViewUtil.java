/*
 * Helpers that hide and show the soft keyboard, open the gallery dialog and build a spinning
 * loading view. Each of them gets system services and animations from the application context.
 */
package com.dranerex.station.tools;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.view.GalleryDialogFragment;

public class ViewUtil {

    /**
     * String tags for gallery kinds. Nothing in this class reads them, and showGalleryDialog
     * passes its type argument through unchanged.
     */
    public static final String GALLERY_TYPE_LOCAL = "local";
    public static final String GALLERY_TYPE_REMOTE = "remote";
    public static final String GALLERY_TYPE_AVATAR_MALE = "avatar_male";
    public static final String GALLERY_TYPE_AVATAR_FEMALE = "avatar_female";

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Relies on the view's window token, so a view that is not attached to a window has no
        // token and the keyboard stays as it is.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(final View view) {
        view.requestFocus();
        // Focus is requested first, and showSoftInput is posted to the view's queue so that it
        // runs after the focus change has been handled, when the view can receive input.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) BaseApplication.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        });
    }

    public static GalleryDialogFragment showGalleryDialog(FragmentManager fragmentManager, int pos, String[] pics, String type) {
        GalleryDialogFragment dialog = new GalleryDialogFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putStringArray("pics", pics);
        args.putString("type", type);
        // The bundle goes through setUIArguments rather than setArguments, and the tag passed to
        // show lets the FragmentManager find the dialog later.
        dialog.setUIArguments(args);
        dialog.show(fragmentManager, "gallery_dialog_fragment");
        return dialog;
    }

    public static View createRefreshingView(LayoutInflater inflater, int res) {
        // Inflated with no parent, so the caller must attach the returned view itself; res is a
        // string resource id passed to setText(int).
        View root = inflater.inflate(R.layout.loading_empty_view, null);

        TextView tv_loading = (TextView)root.findViewById(R.id.loading_txt);
        tv_loading.setText(res);

        ImageView loadingImg = (ImageView)root.findViewById(R.id.loading_img);
        Animation loadingAnim = AnimationUtils.loadAnimation(BaseApplication.getApp(), R.anim.lizhi_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the loaded animation's rate constant instead of easing in
        // and out.
        loadingAnim.setInterpolator(lin);
        loadingImg.startAnimation(loadingAnim);

        return root;

    }
}
