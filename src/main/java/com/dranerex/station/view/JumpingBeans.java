/*
 * Animates the dots with a main-thread Handler. The constructor shows the first frame and
 * schedules mStep, which advances the visible dot count and reschedules itself every 300 ms until
 * stopJumping removes it. Build it through Builder with a TextView whose text is already set,
 * because that text is captured once.
 */
package com.dranerex.station.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Three dots after a TextView's text that appear one after another, over and over, until
 * stopJumping puts the text back as it was.
 */
public final class JumpingBeans {

    private static final String DOTS = "...";
    private static final long STEP_MS = 300;

    private final TextView mTextView;
    private final CharSequence mText;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mShownDots = 0;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Cycles through 0, 1, 2, 3 and back to 0 visible dots, so one full round takes 1200
            // ms.
            mShownDots = (mShownDots + 1) % (DOTS.length() + 1);
            showDots();
            mHandler.postDelayed(this, STEP_MS);
        }
    };

    private JumpingBeans(TextView textView) {
        mTextView = textView;
        mText = textView.getText();
        showDots();
        mHandler.postDelayed(mStep, STEP_MS);
    }

    private void showDots() {
        // Hidden dots stay in the text, transparent, so the text does not move.
        SpannableString text = new SpannableString(mText + DOTS);
        // At 3 visible dots no span is needed. At 1, the characters from text length + 1 to the
        // end are transparent.
        if (mShownDots < DOTS.length()) {
            text.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), mText.length() + mShownDots,
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(text);
    }

    public void stopJumping() {
        // Must be called when done, or mStep keeps reposting itself and updating the view.
        mHandler.removeCallbacks(mStep);
        mTextView.setText(mText);
    }

    public static class Builder {

        private TextView mTextView;

        public Builder appendJumpingDots(TextView textView) {
            mTextView = textView;
            return this;
        }

        public JumpingBeans build() {
            // appendJumpingDots must be called first, because without a TextView the constructor
            // fails on getText.
            return new JumpingBeans(mTextView);
        }
    }
}
