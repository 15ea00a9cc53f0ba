/*
 * Shows a result screen whose title and amount come from the subclass. onCreate calls initData
 * before reading CleanApp's stored amount, so a subclass can set that amount in initData and have
 * it shown.
 */
package com.ralrobex.playfun.gp.common;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.utils.SizeFormatter;

/**
 * Result screen: shows the subclass's title and the amount that its initData stored in CleanApp.
 */
public abstract class BaseFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        initData();
        ((TextView) findViewById(R.id.finish_title)).setText(getTitleTextId());
        ((TextView) findViewById(R.id.finish_amount))
            .setText(SizeFormatter.format(CleanApp.getInstance().getFake_data_pb_clean()));
    }

    public abstract void initData();

    /**
     * A string resource id, handed to setText.
     */
    public abstract int getTitleTextId();
}
