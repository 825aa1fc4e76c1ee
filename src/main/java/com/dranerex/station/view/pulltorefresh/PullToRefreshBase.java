/*
 * Turns a vertical drag into a header inset. onInterceptTouchEvent and onTouchEvent share
 * mInitialY and mIsBeingDragged, setHeaderPull moves the header through its top padding, and
 * setState keeps the text, the inset and the listeners in step. The subclass builds the child
 * around the header and decides when pulling may begin.
 */
package com.dranerex.station.view.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranerex.station.R;

/**
 * (1)作用：下拉刷新。包住一个可刷新的 View，它在顶部时向下拉出头部（pull_to_refresh_header_vertical），
 * 拉过头部高度松手则进入刷新并回调 OnRefreshListener，onRefreshComplete 后收起；每次状态变化回调
 * OnPullEventListener。Mode.DISABLED 时不能下拉。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T mRefreshableView;
    /**
     * 头部的外层，顶部内边距为 拉动距离 - 头部高度，未拉动时高度为 0
     */
    private final LinearLayout mHeader;
    /**
     * Read from the layout root's params, so that root needs a fixed height; wrap_content or
     * match_parent would give a negative value.
     */
    private final int mHeaderHeight;
    private final TextView mHeaderTxt;
    private final TextView mHeaderSubTxt;
    private final int mTouchSlop;
    private final LoadingLayoutProxy mLoadingLayoutProxy = new LoadingLayoutProxy();

    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnPullEventListener<T> mOnPullEventListener;
    private float mInitialY;
    /**
     * Set once a downward move passes the touch slop while the child is at the top; cleared on
     * each down and on release.
     */
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LinearLayout(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, mHeader);
        // inflate attaches the layout to mHeader, so child 0 is the layout's root.
        mHeaderHeight = mHeader.getChildAt(0).getLayoutParams().height;
        mHeaderTxt = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
        mHeaderSubTxt = (TextView) mHeader.findViewById(R.id.pull_to_refresh_sub_text);
        setHeaderPull(0);
        // Called from this constructor, so a subclass's implementation runs before that subclass's
        // own fields are assigned.
        mRefreshableView = createRefreshableView(context, mHeader);
        addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 创建可刷新的 View，并把头部放进去
     */
    protected abstract T createRefreshableView(Context context, View header);

    /**
     * 可刷新的 View 是否已在顶部
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    /**
     * 刷新结束，收起头部
     */
    public void onRefreshComplete() {
        // Skipping when already RESET avoids a second RESET event to the pull listener.
        if (mState != State.RESET) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches go straight to the child, so it still scrolls but cannot be
        // pulled again.
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialY = event.getY();
            mIsBeingDragged = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(event);
        }
        // Returning true steals the rest of the gesture from the child, which then gets a cancel;
        // later moves arrive in onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 下面的 View 没有接收这次触摸（如列表为空）
                mInitialY = event.getY();
                mIsBeingDragged = false;
                // Claiming the down only at the top lets this view receive the following moves.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (mIsBeingDragged) {
                    // Pull counts from the down point, slop included. With a slop of 16 and a
                    // header height of 60, a 40 px drag shows 40 px of header and stays
                    // PULL_TO_REFRESH; 60 px or more switches to RELEASE_TO_REFRESH.
                    int pull = Math.max(0, (int) (event.getY() - mInitialY));
                    setHeaderPull(pull);
                    State state = pull >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    // Only a change calls setState, so listeners hear each state once per
                    // crossing.
                    if (state != mState) {
                        setState(state);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Up and cancel end the drag alike: past the threshold it refreshes, otherwise
                    // the header closes.
                    setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                }
                return true;
            default:
                return false;
        }
    }

    private void checkDragStart(MotionEvent event) {
        // Only downward motion counts; an upward move never starts a drag.
        if (!mIsBeingDragged && event.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
            mIsBeingDragged = true;
        }
    }

    private void setHeaderPull(int pull) {
        // Negative padding of pull minus height hides the rest of the header: 0 hides all of it,
        // and the full height shows it entirely.
        mHeader.setPadding(0, pull - mHeaderHeight, 0, 0);
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RELEASE_TO_REFRESH:
                mHeaderTxt.setText(R.string.pull_to_refresh_release_label);
                break;
            case REFRESHING:
                // Refreshing pins the header fully open, whatever the release distance was.
                setHeaderPull(mHeaderHeight);
                mHeaderTxt.setText(R.string.pull_to_refresh_refreshing_label);
                break;
            case RESET:
                setHeaderPull(0);
                // fall through
            default:
                mHeaderTxt.setText(R.string.pull_to_refresh_pull_label);
                break;
        }
        // The pull event is sent before onRefresh, so pull listeners see REFRESHING first.
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, mMode);
        }
        if (state == State.REFRESHING && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /**
     * 头部的文字
     */
    public class LoadingLayoutProxy {

        /**
         * 头部第二行，如上次刷新时间；空文字时隐藏
         */
        public void setLastUpdatedLabel(CharSequence label) {
            mHeaderSubTxt.setText(label);
            mHeaderSubTxt.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }
}
