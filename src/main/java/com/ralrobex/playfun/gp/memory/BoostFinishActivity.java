/*
 * Memory-boost finish screen: supplies the title and stores a computed cleaned-size value.
 */
package com.ralrobex.playfun.gp.memory;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.common.BaseFinishActivity;

public class BoostFinishActivity extends BaseFinishActivity {
    @Override
    public void initData() {
        // Gives a value from 10485760 up to 115343359; for example, a time of 104857605 ms yields
        // 5 + 10485760 = 10485765.
        CleanApp.getInstance().setFake_data_pb_clean((System.currentTimeMillis() % (104857600)) + 104857600/10);
    }

    @Override
    public int getTitleTextId() {
        return R.string.memory_speed;
    }
}
