/*
 * Settings screen whose rows go back, open the store detail page and mark the app as rated, show
 * the about screen, open the privacy policy in a viewer, or turn on the app lock. Turning on the
 * lock needs usage access. Without it, the user goes to the system settings with code 2008, and
 * the lock opens on return only if access was granted.
 */
package com.ralrobex.playfun.gp.activity;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.applock.GestureSelfUnlockActivity;
import com.ralrobex.playfun.gp.applock.LoadAppListService;
import com.ralrobex.playfun.gp.applock.PreferenceHelper;
import com.ralrobex.playfun.gp.common.BaseActivity;
import com.ralrobex.playfun.gp.common.util.PrivacyPolicyUtil;

public class SetActivity extends BaseActivity {


    LinearLayout llTitle;
    RelativeLayout rlMark;
    RelativeLayout rlAbout;
    RelativeLayout rlPrivacy;
    RelativeLayout rlLock;

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Same check as on the home screen, but here it runs on every lock tap whatever the Android
     * version.
     */
    @SuppressLint("NewApi")
    private boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Starts LoadAppListService and records is_lock, then opens the gesture unlock screen and
     * finishes this one, so the lock screen replaces settings instead of returning to it.
     */
    private void openGestureLock() {
        //顺便开启锁；
        Intent gestureIntent = new Intent(this, LoadAppListService.class);
        startService(gestureIntent);
        PreferenceHelper.getInstance().putBoolean("is_lock", true);
        Intent intent = new Intent(SetActivity.this, GestureSelfUnlockActivity.class);
        intent.putExtra("lock_package_name", "com.lzx.lock");
        intent.putExtra("lock_from", "lock_from_lock_main_activity");
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * resultCode is ignored; only a fresh grant check decides whether the lock opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2008:
                if (hasUsageStatsPermission()) {
                    openGestureLock();
                } else {
                    return;
                }
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_mark:
                CleanApp.launchAppDetail(this);
                // Setting is_comm stops MainPageActivity.onCreate from showing its CommDialog on
                // any later launch.
                PreferenceHelper.getInstance().putBoolean("is_comm", true);
                break;
            case R.id.rl_about:
                startActivity(new Intent(SetActivity.this, AboutAppActivity.class));
                break;
            case R.id.rl_privacy:
                // startActivity throws if no app can view the policy URI. The catch only logs, so
                // the tap then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, PrivacyPolicyUtil.getPrivacyPolicyUri(this));
                    startActivity(intent);
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_lock:
                // Without usage access the user is sent to grant it; onActivityResult opens the
                // lock on return.
                if (hasUsageStatsPermission()) {
                    openGestureLock();
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2008);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    /**
     * Plays the same slide pair as the title row, so both ways out of this screen look the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
