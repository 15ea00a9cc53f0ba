package com.ralrobex.playfun.gp.applock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.common.BaseActivity;

/**
 * Gesture lock: the dots tapped in order, then confirm. With no gesture saved, the first one is
 * saved and the screen closes; after that only the same gesture closes it.
 */
public class GestureSelfUnlockActivity extends BaseActivity {
    /** The locked app and who opened the lock; settings is the only caller and both unlock alike. */
    String pkgName;
    String actionFrom;
    private final StringBuilder gesture = new StringBuilder();
    private ViewGroup grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_self_unlock);
        pkgName = getIntent().getStringExtra("lock_package_name");
        actionFrom = getIntent().getStringExtra("lock_from");
        grid = findViewById(R.id.gesture_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            final int number = i + 1;
            grid.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View dot) {
                    if (!dot.isSelected()) {
                        dot.setSelected(true);
                        gesture.append(number);
                    }
                }
            });
        }
        findViewById(R.id.gesture_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        if (gesture.length() == 0) {
            return;
        }
        SharedPreferences preferences = CleanApp.getInstance().getGlobalSettingPreference();
        String saved = preferences.getString("gesture", null);
        if (saved == null) {
            preferences.edit().putString("gesture", gesture.toString()).apply();
            finish();
        } else if (saved.equals(gesture.toString())) {
            finish();
        } else {
            ((TextView) findViewById(R.id.gesture_hint)).setText(R.string.gesture_wrong);
            gesture.setLength(0);
            for (int i = 0; i < grid.getChildCount(); i++) {
                grid.getChildAt(i).setSelected(false);
            }
        }
    }
}
