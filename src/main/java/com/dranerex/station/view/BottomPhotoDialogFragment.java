/*
 * Builds a full-width dialog anchored to the bottom of the screen from a three-button layout. The
 * first two buttons start a camera or gallery activity through the hosting activity and the third
 * only closes; all of them dismiss the dialog. The caller must set the "camera_path" argument
 * before showing it, because the camera button reads it.
 */
package com.dranerex.station.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dranerex.station.R;

import java.io.File;

/**
 * Bottom dialog: take a photo (request code 2, written to the "camera_path" argument), pick one
 * from the album (request code 1), or cancel. The requests are started from the activity, so
 * BaseFragmentActivity.onActivityResult gets these codes.
 */
public class BottomPhotoDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_bottom, null);

        view.findViewById(R.id.dialog_btn_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo straight to this file, so the result intent does not
                // carry it. A missing "camera_path" argument makes new File throw.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getArguments().getString("camera_path"))));
                // Starting from the activity keeps request code 2 unchanged. A support fragment's
                // own startActivityForResult would alter the code that the activity sees.
                getActivity().startActivityForResult(intent, 2);
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_btn_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album returns a content Uri in the result data, and
                // PhotoUtils.getPathFromUri can turn that into a file path.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getActivity().startActivityForResult(intent, 1);
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Dialog dialog = new Dialog(getActivity(), R.style.DialogBottom);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // These window attributes place the dialog at the bottom of the screen and stretch it to
        // the screen width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return dialog;
    }
}
