/*
 * Shows one navigation route node as plain text: reads the node from the launching intent, then
 * builds a TextView holding its name and description on two lines.
 */
package com.dranerex.station.activity.station;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 导航页: shows the route plan node passed as "routePlanNode".
 */
public class BNDemoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the starter must put a BNRoutePlanNode under routePlanNode, or node is
        // null and the getName call below throws.
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra("routePlanNode");
        TextView nodeTxt = new TextView(this);
        nodeTxt.setText(node.getName() + "\n" + node.getDescription());
        setContentView(nodeTxt);
    }
}
