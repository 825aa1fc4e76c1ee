/*
 * Shows a centered, full-width loading dialog whose hint text, taken from the arguments, gets
 * animated trailing dots. The back key closes it, and the dot animation is stopped whenever the
 * dialog goes away.
 */
package com.dranerex.station.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranerex.station.R;

public class LoadingDialogFragment extends DialogFragment {

    public static final String KEY_HINT = "hint";
    private String mHint;

	private TextView mLoadingTextView;

	private JumpingBeans mJumpingBeans;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null. The hint is read here, before onCreateDialog, which
		// puts it into the text view.
		mHint = getArguments().getString(KEY_HINT);
	}
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_fragment_loading, null);
        
        initViews(view);

        Dialog dialog = new Dialog(getActivity(), R.style.DialogBottom);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                boolean result = false;

                // Back is consumed and closes the dialog; other keys return false and are handled
                // as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();

                    result = true;
                }

                return result;
            }
        });

        return dialog;
    }

	private void initViews(View view) {
		mLoadingTextView = (TextView) view.findViewById(R.id.loading_textview);
		mLoadingTextView.setText(mHint);
		mJumpingBeans = new JumpingBeans.Builder().appendJumpingDots(mLoadingTextView).build();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Stops the animation after an explicit close. The null check covers a call made before
		// initViews ran.
		if (mJumpingBeans != null) {
			mJumpingBeans.stopJumping();
		}
	}
    
    @Override
    public void onDismiss(DialogInterface dialog) {
    	// onDismiss also runs when the dialog closes by other routes, so the animation is stopped
    	// here too; after dismiss() it may be stopped twice.
    	super.onDismiss(dialog);
		if (mJumpingBeans != null) {
			mJumpingBeans.stopJumping();
		}
    }
}
