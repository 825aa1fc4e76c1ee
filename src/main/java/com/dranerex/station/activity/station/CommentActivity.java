/*
 * Lets the user rate and comment on one station, identified by the station_id extra. Submitting
 * sends the station, the text and the converted rating to CommentServer. A successful
 * CommentEvent, received only while this screen is resumed, shows a toast and closes the screen.
 */
package com.dranerex.station.activity.station;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.dao.net.CommentServer;
import com.dranerex.station.event.CommentEvent;
import com.dranerex.station.tools.ToastTools;
import com.dranerex.station.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity {

	private RatingBar					mRatingBar;
	private EditText					mContentEdit;
	private TextView					mCommitTxt;
	private String						mStationId;

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_comment);
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		initListener();
	}

	private void initData() {
		mStationId = getIntent().getStringExtra("station_id");
	}

	private void initViews() {
		mRatingBar = (RatingBar) findViewById(R.id.comment_rating_bar);
		mContentEdit = (EditText) findViewById(R.id.comment_content_edit);
		mCommitTxt = (TextView) findViewById(R.id.comment_commit_txt);
	}

	private void initListener() {
		mCommitTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the text is empty the tap does nothing, so a rating is never sent on its
				// own.
				if (!TextUtils.isEmpty(mContentEdit.getText().toString())) {
					// The bar's float rating is converted by Tools.getInteger, so the server
					// receives a string.
					String score = Tools.getInteger(mRatingBar.getRating());
					CommentServer.comment(mStationId, mContentEdit.getText().toString(), score, "0");
				}
			}
		});
	}

	@Override
	protected String getHeadTitle() {
		return "写评论";
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void commentEvent(CommentEvent event) {
		// The check reads the class-level mCode, not a value carried by this event instance.
		if (CommentEvent.mCode == 10000) {
			ToastTools.showToast("评论成功");
			finish();
		}
	}
}
