/*
 * Builds the boost screen's rows once in onCreate and hands that list to ProcessListAdapter.
 * refreshData keeps a count and size summary of the selected rows, and it is public so code
 * outside this class can call it after selection flags change. Rows come from two sources: each
 * running process that maps to an installed app, sized by its proportional memory, and one
 * clipboard row sized by its text length. Pressing the button acts on every selected row, then
 * replaces this screen with BoostFinishActivity.
 */
package com.ralrobex.playfun.gp.memory;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.bean.ScanItem;
import com.ralrobex.playfun.gp.cleanjunk.scan.ScanEngine;
import com.ralrobex.playfun.gp.common.BaseActivity;
import com.ralrobex.playfun.gp.common.InstalledAppFinder;
import com.ralrobex.playfun.gp.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the running apps outside the whitelist, and the clipboard when it holds text. The boost
 * button kills the selected apps' background processes and clears the clipboard if its row is
 * selected.
 */
public class BoostActivity extends BaseActivity {

    /**
     * The one row list, filled by loadItems and passed as is to ProcessListAdapter, so refreshData
     * and boost read the same ScanItem objects.
     */
    private final List<ScanItem> items = new ArrayList<>();
    private ActivityManager activityManager;
    private ClipboardManager clipboardManager;
    private TextView countView;
    private TextView memoryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        countView = findViewById(R.id.boost_count);
        memoryView = findViewById(R.id.boost_memory);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Rows must be loaded before the adapter is built and refreshData runs, since both read
        // the list as it stands.
        loadItems();
        ((ListView) findViewById(R.id.boost_list)).setAdapter(new ProcessListAdapter(this, this, items));
        findViewById(R.id.boost_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boost();
            }
        });
        refreshData();
    }

    /**
     * One row for each running process that is an installed app's main process, leaving out the
     * whitelist and this app.
     */
    private void loadItems() {
        // The system can return null here; then no app rows are added, but the clipboard row is
        // still checked.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            InstalledAppFinder finder = new InstalledAppFinder(this);
            Set<String> whitelist = ScanEngine.getInstance(this).getWhitelist();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                ApplicationInfo app = finder.findByProcessName(process.processName);
                // Skips processes with no matching installed app, whitelisted packages and this
                // app's own package.
                if (app == null || whitelist.contains(app.packageName) || app.packageName.equals(getPackageName())) {
                    continue;
                }
                // Only one pid is asked for, so the result array holds one entry, at index 0.
                Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[] {process.pid})[0];
                ScanItem item = new ScanItem();
                item.packageName = app.packageName;
                item.name = app.loadLabel(getPackageManager()).toString();
                // getTotalPss is in kilobytes and times 1024 gives bytes, so 50,000 kB becomes
                // 51,200,000 bytes; the 1024L keeps the product in long arithmetic.
                item.memory = memoryInfo.getTotalPss() * 1024L;
                items.add(item);
            }
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        // Only the first clip item counts, and only when it has non-empty text; an item holding
        // only a URI has null text and adds no row.
        if (clip != null && clip.getItemCount() > 0 && !TextUtils.isEmpty(clip.getItemAt(0).getText())) {
            ScanItem item = new ScanItem();
            item.clipboard = true;
            item.text = clip.getItemAt(0).getText().toString();
            // The clipboard row's size is its character count, which refreshData adds to the app
            // bytes; 12 characters show as 12 B when nothing else is selected.
            item.memory = item.text.length();
            items.add(item);
        }
    }

    /**
     * Falls back to the default activity icon when the package is not installed, for example if it
     * was removed after the list was built.
     */
    public Drawable getAppIcon(String packageName) {
        try {
            return getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return getPackageManager().getDefaultActivityIcon();
        }
    }

    /** Shows the selected rows' count and memory. */
    public void refreshData() {
        // Sums only the selected rows; with none selected the labels show a count of 0 and 0 B.
        int count = 0;
        long memory = 0;
        for (ScanItem item : items) {
            if (item.selected) {
                count++;
                memory += item.memory;
            }
        }
        countView.setText(getString(R.string.boost_selected_count, count));
        memoryView.setText(SizeFormatter.format(memory));
    }

    private void boost() {
        for (ScanItem item : items) {
            if (!item.selected) {
                continue;
            }
            if (!item.clipboard) {
                // Only background processes of the package are killed, and the call needs the
                // KILL_BACKGROUND_PROCESSES permission.
                activityManager.killBackgroundProcesses(item.packageName);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboardManager.clearPrimaryClip();
            } else {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        }
        // finish removes this screen, so going back from the finish screen does not return to the
        // old list.
        startActivity(new Intent(this, BoostFinishActivity.class));
        finish();
    }
}
