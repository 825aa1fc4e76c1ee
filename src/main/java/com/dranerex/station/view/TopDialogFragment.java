/*
 * Builds the oil type list, marks the entry at "oil_index", and shows the list in a full-width
 * dialog at the top of the screen. A tap posts the chosen entry on the default EventBus and then
 * closes the dialog. Subscribers get its position, type and name, and that position can be passed
 * back as "oil_index" next time.
 */
package com.dranerex.station.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dranerex.station.R;
import com.dranerex.station.adapter.OilTypeItemAdapter;
import com.dranerex.station.dao.model.OilTypeItem;
import com.dranerex.station.event.OilSearchEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 油品选择: top dialog with the oil types; the "oil_index" argument marks the current one. A pick
 * posts an OilSearchEvent and closes.
 */
public class TopDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_top, null);

        final List<OilTypeItem> list = new ArrayList<OilTypeItem>();
        // List order sets the positions: 0 is type 0, 1 is 92, 2 is 95, 3 is 98.
        list.add(new OilTypeItem(0, "0#"));
        list.add(new OilTypeItem(92, "92#"));
        list.add(new OilTypeItem(95, "95#"));
        list.add(new OilTypeItem(98, "98#"));
        // The arguments must be set. A missing "oil_index" reads as 0, and a value outside 0 to 3
        // throws.
        list.get(getArguments().getInt("oil_index")).mIsSelected = true;

        GridView gridView = (GridView) view.findViewById(R.id.dialog_oil_type_gridview);
        gridView.setAdapter(new OilTypeItemAdapter(getActivity(), list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                OilTypeItem item = list.get(position);
                // The type and name land in OilSearchEvent's static fields, and the position lands
                // on the instance.
                EventBus.getDefault().post(new OilSearchEvent(position, item.mType, item.mName));
                dismiss();
            }
        });

        Dialog dialog = new Dialog(getActivity(), R.style.DialogBottom);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity TOP with full width lays the panel across the top edge of the screen.
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return dialog;
    }
}
