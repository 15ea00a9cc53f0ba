/*
 * Runs the home screen: on resume it fills two ring gauges and their percentage labels with
 * current storage and RAM use, and one click handler routes eight bound views to junk cleaning,
 * memory boost, the app manager, settings, a lottery screen and a browser. Junk cleaning needs
 * both storage permissions, requested through EasyPermissions with code 2220. Boost and the app
 * manager need usage access on Android O and later, granted in the system settings screen opened
 * with codes 2222 and 2223. When those screens return, onActivityResult rechecks the grant and
 * continues to the feature only if it is now held. onCreate may show a CommDialog once, gated by
 * stored preference values.
 */
package com.ralrobex.playfun.gp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.applock.PreferenceHelper;
import com.ralrobex.playfun.gp.cleanjunk.JunkCleanActivity;
import com.ralrobex.playfun.gp.common.BaseActivity;
import com.ralrobex.playfun.gp.common.util.StorageUtil;
import com.ralrobex.playfun.gp.dy.CommDialog;
import com.ralrobex.playfun.gp.memory.BoostActivity;
import com.ralrobex.playfun.gp.view.CircleView;
import com.ralrobex.playfun.gp.web.NavigationBrowserActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainPageActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    ImageView imgSetting;
    RelativeLayout mainTitle;
    TextView tx1;
    TextView mStorage;
    CircleView mMemoryImg;
    TextView mMemorySize;
    RelativeLayout relativeLayout;
    RelativeLayout relativeLayout3;
    TextView tx2;
    CircleView mStorageImg;
    TextView mStorageSize;
    RelativeLayout relativeLayout2;
    RelativeLayout relativeLayout4;
    RelativeLayout rlStorage;
    LinearLayout llGarbageCollection;
    LinearLayout llMemoryBoost;
    LinearLayout llAppManager;
    ImageView iv_gift;
    LinearLayout llScreatyCollection;
    /**
     * Epoch milliseconds of the last back press that showed the exit hint. It is 0 until the first
     * press, so the first press always shows the hint.
     */
    private long lastBackPressTime;

    /**
     * Both permissions must be held together; every hasPermissions call in this class tests this
     * whole array.
     */
    private String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Opens the junk cleaner with an extra marking the launch as coming from a button inside the
     * app; startBoost passes the same extra to the boost screen.
     */
    private void startJunkClean() {
        Intent intent = new Intent(this, JunkCleanActivity.class);
        intent.putExtra("flag_from_inner_button", true);
        startActivity(intent);
    }

    /**
     * Asks AppOpsManager whether this app's uid may read usage stats. Only MODE_ALLOWED counts, so
     * MODE_DEFAULT and MODE_IGNORED both give false.
     */
    @SuppressLint("NewApi")
    private boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Explains the need for usage access and, on OK, opens the system usage-access settings with
     * the given request code so onActivityResult can recheck. The dialog has no cancel button, and
     * touches outside it do not dismiss it.
     */
    private void showUsageAccessDialog(final int requestCode) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Grant authority")
            .setMessage("To ensure the normal use of the application, please grant us this permission")
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(intent, requestCode);
                }
            }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The settings screens return no useful resultCode, so each case ignores it and rechecks the
     * real grant; if the user came back without granting, nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 2221 is the code set on the AppSettingsDialog in onPermissionsDenied, so this case
            // runs when the user returns from the app's system settings page.
            case 2221:
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    startJunkClean();
                }
                break;
            case 2222:
                if (hasUsageStatsPermission()) {
                    startBoost();
                }
                break;
            case 2223:
                if (hasUsageStatsPermission()) {
                    startActivity(new Intent(this, AppManagerActivity.class));
                }
                break;
        }
    }

    /**
     * Requires two back presses within 2000 ms to finish. Example: a press at 10,000 ms stores
     * that time and shows the hint. A press at 11,500 ms gives 1,500 < 2000 and finishes, while
     * one at 12,500 ms restarts the window with a new hint.
     */
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime < 2000) {
            finish();
        } else {
            lastBackPressTime = now;
            if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.quithint), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Target of every listener that MainPageActivity_ViewBinding installs. Paired ids open the
     * same feature.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_setting:
                startActivity(new Intent(this, SetActivity.class));
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.ll_garbage_collection:
            case R.id.relativeLayout:
                if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                    startJunkClean();
                } else {
                    EasyPermissions.requestPermissions(this, "Please grant permission", 2220, storagePermissions);
                }
                break;
            case R.id.ll_memory_boost:
            case R.id.relativeLayout4:
                // Usage access is checked only from Android O on; older versions start the boost
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!hasUsageStatsPermission()) {
                        showUsageAccessDialog(2222);
                    } else {
                        startBoost();
                    }
                } else {
                    startBoost();
                }
                break;
            case R.id.ll_app_manager:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!hasUsageStatsPermission()) {
                        showUsageAccessDialog(2223);
                    } else {
                        startActivity(new Intent(this, AppManagerActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, AppManagerActivity.class));
                }
                break;
            case R.id.img_gift:
                startActivity(new Intent(this, LotteryAnimActivity.class));
                break;
            case R.id.ll_screaty_collection:
                NavigationBrowserActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The dialog is skipped for good once is_open is set below, or once is_comm is set by the
        // rate row in SetActivity.
        if (!PreferenceHelper.getInstance().getBoolean("is_open") && !PreferenceHelper.getInstance().getBoolean("is_comm")) {
            int count = PreferenceHelper.getInstance().getInt("open_count");
            long firstTime = PreferenceHelper.getInstance().getLong("open_time");
            // Shows on an open count of 2, on any multiple of five (a count of 0 passes too, since
            // 0 % 5 == 0), or once three days have passed since a nonzero stored first-open time.
            // Three days is 259,200,000 ms, which still fits in an int.
            if (count == 2 || count % 5 == 0 || (firstTime != 0 && firstTime + 3 * 24 * 60 * 60 * 1000 <= System.currentTimeMillis())) {
                CommDialog dialog = new CommDialog(this);
                dialog.setActivity(this);
                dialog.show();
                PreferenceHelper.getInstance().putBoolean("is_open", true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts only when a permission is permanently denied, because the system prompt will no longer
     * appear. The app-settings dialog then returns through onActivityResult with code 2221.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle("Permission has been denied by you");
            builder.setRationale("If you do not open the permission, you cannot use the function. Click OK to open the permission");
            builder.setRequestCode(2221);
            AppSettingsDialog dialog = builder.build();
            dialog.show();
        }
    }

    /**
     * Rechecks the full array because the callback may report a partial grant; junk cleaning
     * starts only when both permissions are held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            startJunkClean();
        }
    }

    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast applies to the percentage before the multiply, so the value is truncated first:
        // 73.6% becomes 73, then 73 * 360 / 100 = 262 degrees.
        mStorageImg.setEndAngle(((int) StorageUtil.getStorageUsagePercent(this) * 360) / 100);
        mStorageImg.setPaintColor("#FF9500");
        mStorageSize.setText((int) StorageUtil.getStorageUsagePercent(this) + "%");
        // Shows used over total storage, with used computed as total minus free and both sizes
        // formatted by the system file-size formatter.
        mStorage.setText(
            Formatter.formatFileSize(this, StorageUtil.getTotalStorage() - StorageUtil.getFreeStorage()) + "/" + Formatter
                .formatFileSize(this, StorageUtil.getTotalStorage()));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Used fraction of RAM. With 4 GB total and 1 GB available, (4 - 1) / 4 = 0.75, which
        // gives a 270 degree arc and the label 75%. Casting to float before the divide keeps the
        // long division from truncating to 0.
        float memoryPercent = (float) (memoryInfo.totalMem - memoryInfo.availMem) / memoryInfo.totalMem;
        mMemoryImg.setEndAngle((int) (360 * memoryPercent));
        mMemorySize.setText((int) (memoryPercent * 100) + "%");
    }

    private void startBoost() {
        Intent intent = new Intent(this, BoostActivity.class);
        intent.putExtra("flag_from_inner_button", true);
        startActivity(intent);
    }
}
