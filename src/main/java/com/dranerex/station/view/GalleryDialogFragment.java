/*
 * Shows a full-screen dialog with a swipeable, zoomable pager of pictures described by an
 * arguments bundle. setUIArguments reads the start page, a type string and a string array; the
 * type decides which array is filled and, in onResume, which adapter is built. onCreateDialog must
 * run before any page is made, since it sets the inflater the adapters use. onResume then attaches
 * the adapter and indicator and moves to the start page. The bundle is saved with the instance
 * state and read back in onCreate, so a recreated dialog shows the same pictures, and tapping any
 * picture closes the dialog.
 */
package com.dranerex.station.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dranerex.station.R;
import com.dranerex.station.tools.DataTools;
import com.dranerex.station.tools.ImageLoaderOption;
import com.dranerex.station.tools.ViewUtil;
import com.dranerex.station.view.photoview.HackyViewPager;
import com.dranerex.station.view.photoview.PhotoView;
import com.dranerex.station.view.photoview.PhotoViewAttacher;
import com.dranerex.station.view.viewpagerindicator.CirclePageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class GalleryDialogFragment extends DialogFragment {

    private ViewPager mGallery;

    private CirclePageIndicator mIndicator;
    
    private ImageButton mDeleteBtn;
    
    /**
     * Page to open on, taken from the "pos" argument; it is 0 when the argument is absent.
     */
    private int mReEnterPos = 0;

    private String[] mRemotePictureArray;
    private String[] mLocalPictureArray;
    /**
     * Shared by both avatar types; only the adapters' image options differ between them.
     */
    private String[] mAvatarPictureArray;
    
    private LayoutInflater mInflater;
    private PagerAdapter mAdapter;
    private String mType;
    /**
     * Kept as given so that onSaveInstanceState can store it unchanged.
     */
    private Bundle mUIArguments;

    /**
     * A dialog made again (the screen turned, the process came back) reads the saved arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setUIArguments(savedInstanceState.getBundle("ui_arguments"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putBundle("ui_arguments", mUIArguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Kept in a field because the adapters inflate their pages with it later.
    	mInflater = getActivity().getLayoutInflater();
        View view = mInflater.inflate(R.layout.fragment_gallery_prompt, null);
        initViews(view);

        Dialog dlg = new Dialog(getActivity(), R.style.dialog_no_dim);
        dlg.setContentView(view);

        Window window = dlg.getWindow();
        // The animation is set on the attributes object before that same object is read back,
        // sized to full screen and applied.
        window.getAttributes().windowAnimations = R.style.dialog_photo_zoom;
        WindowManager.LayoutParams params = window.getAttributes();

        // 设置dialog全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return dlg;
    }

    private void initViews(View view) {
        // The layout's pager is a HackyViewPager, held here through the plain ViewPager type.
        mGallery = (HackyViewPager) view.findViewById(R.id.gallery);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.gallery_indicator);
        mDeleteBtn = (ImageButton) view.findViewById(R.id.gallery_delete_btn);
    }
    
    private OnPicDeleteListener mPicDeleteListener;
    /**
     * Receives the index of the page shown when the delete button is pressed, which is the
     * position in the "pics" array.
     */
    public interface OnPicDeleteListener {
    	public void onPicDelete(int pos);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// A new adapter is built on every resume, so the pager is rebuilt each time the dialog
    	// returns to the foreground. Only the "local" type shows the delete button.
    	if("remote".equals(mType)) {
    		mAdapter = new RemoteImageAdapter();
    	} else if("local".equals(mType)) {
    		mAdapter = new LocalImageAdapter();
			mDeleteBtn.setVisibility(View.VISIBLE);
			mDeleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (mPicDeleteListener != null) {
						// The dialog closes after the callback, and it also closes when no
						// listener is set.
						mPicDeleteListener.onPicDelete(mGallery.getCurrentItem());
					}
					dismiss();
				}
			});
    	} else if("avatar_female".equals(mType)) {
    		mAdapter = new AvatarFemaleImageAdapter();
    	} else if("avatar_male".equals(mType)) {
    		mAdapter = new AvatarMaleImageAdapter();
    	}
        
        mGallery.setAdapter(mAdapter);
        mIndicator.setViewPager(mGallery);

        // With exactly one picture the indicator is hidden; INVISIBLE still keeps its space in the
        // layout.
        if (mAdapter.getCount() == 1) {
            mIndicator.setVisibility(View.INVISIBLE);
        }

        // Runs after the adapter is set, so the start position is checked against that adapter's
        // count.
        mGallery.setCurrentItem(mReEnterPos);
    
    }
    
    public void setUIArguments(Bundle args) {
    	mUIArguments = args;
    	// args must be non-null and hold a "type" string, or this throws. An unknown type fills no
    	// array.
    	mReEnterPos = args.getInt("pos");
    	mType = args.getString("type");
    	
    	if(mType.equals("remote")) {
    		mRemotePictureArray = args.getStringArray("pics");
    	} else if(mType.equals("local")) {
    		mLocalPictureArray = args.getStringArray("pics");
    	} else if(mType.equals("avatar_female")) {
    		mAvatarPictureArray = args.getStringArray("pics");
    	} else if(mType.equals("avatar_male")) {
    		mAvatarPictureArray = args.getStringArray("pics");
    	}
        
    }
    
    public void setOnPicDeleteListener(OnPicDeleteListener listener) {
    	this.mPicDeleteListener = listener;
    }

    
    /**
     * Loads pictures from URLs and shows a loading view until each load ends.
     */
    private class RemoteImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null array gives zero pages instead of an exception.
            return mRemotePictureArray == null ? 0 : mRemotePictureArray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by their own view, because instantiateItem returns the view it
            // adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.gallery_image, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.gallery_img);
            
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					dismiss();
				}
			});

            String url = mRemotePictureArray[position];

            final ImageLoaderOption option = new ImageLoaderOption(ImageLoaderOption.TYPE.GALLERY);
            final LinearLayout loadingLayout = (LinearLayout) view.findViewById(R.id.gallery_loading_layout);
            
            // The loading view is added before the request and removed on failure, completion or
            // cancel, so it does not outlive the request. Nothing happens on start.
            loadingLayout.addView(ViewUtil.createRefreshingView(mInflater, R.string.loading));
            
            ImageLoader.getInstance().displayImage(url, imageView, option.build(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					loadingLayout.removeAllViews();
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					loadingLayout.removeAllViews();
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					loadingLayout.removeAllViews();
					
				}
			});
            
            // The page is added to the container here, and destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    
    private class LocalImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mLocalPictureArray == null ? 0 : mLocalPictureArray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.gallery_image, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.gallery_img);
            
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					dismiss();
				}
			});
            
            String url = "file://" + mLocalPictureArray[position];

            final ImageLoaderOption option = new ImageLoaderOption(ImageLoaderOption.TYPE.GALLERY);
            
            ImageLoader.getInstance().displayImage(url, imageView, option.build());
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    
    /**
     * Each entry is an id that DataTools turns into a URL, loaded with the female avatar options.
     */
    private class AvatarFemaleImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mAvatarPictureArray == null ? 0 : mAvatarPictureArray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.gallery_image, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.gallery_img);
            
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					dismiss();
				}
			});
            
            String url = DataTools.convertIdToAvatarUrl(mAvatarPictureArray[position]);
            ImageLoader.getInstance().displayImage(url, imageView, new ImageLoaderOption(ImageLoaderOption.TYPE.AVATAR_FEMALE).build());
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    
    /**
     * Same as the female adapter except that it uses the male avatar options.
     */
    private class AvatarMaleImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mAvatarPictureArray == null ? 0 : mAvatarPictureArray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.gallery_image, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.gallery_img);
            
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					dismiss();
				}
			});
            
            String url = DataTools.convertIdToAvatarUrl(mAvatarPictureArray[position]);
            ImageLoader.getInstance().displayImage(url, imageView, new ImageLoaderOption(ImageLoaderOption.TYPE.AVATAR_MALE).build());
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
