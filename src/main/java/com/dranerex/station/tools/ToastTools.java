/*
 * Shows Android toasts built on the application context. Most calls go through one shared Toast
 * that later messages update in place; the showAloneToast path creates a new Toast for each call.
 */
package com.dranerex.station.tools;

import android.widget.Toast;

import com.dranerex.station.BaseApplication;

public class ToastTools {

	/**
	 * Reused by showToast. cancelToast sets it back to null, so the next showToast builds a new
	 * toast.
	 */
	protected static Toast sToast;

	public static void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	public static void showToast(int resId, int duration) {
		// getString runs outside any try block, so an unknown resId throws straight to the caller.
		String textToShow = BaseApplication.getApp().getString(resId);
		showToast(textToShow, duration);
	}

	public static void showToast(CharSequence message) {
		if (message == null) {
			message = "";
		}

		// Messages longer than 15 characters get LENGTH_LONG: a 16-character message shows long
		// and a 15-character one shows short. A null message becomes an empty short toast.
		showToast(message, message.length() > 15 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static void showToast(CharSequence message, int duration) {
		try {
			if (sToast == null) {
				sToast = Toast.makeText(BaseApplication.getApp(), message, duration);
			} else {
				sToast.setDuration(duration);
				sToast.setText(message);
			}
			sToast.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void showAloneToast(int resId) {
		showAloneToast(resId, Toast.LENGTH_SHORT);
	}

	public static void showAloneToast(int resId, int duration) {
		String textToShow = BaseApplication.getApp().getString(resId);
		showAloneToast(textToShow, duration);
	}

	public static void showAloneToast(CharSequence message) {
		showAloneToast(message, Toast.LENGTH_SHORT);
	}

	public static void showAloneToast(CharSequence message, int duration) {
		// The fresh Toast is never stored in sToast, so cancelToast cannot dismiss it.
		Toast.makeText(BaseApplication.getApp(), message, duration).show();
	}

	public static void cancelToast() {
		try {
			if (sToast != null) {
				sToast.cancel();
				sToast = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
