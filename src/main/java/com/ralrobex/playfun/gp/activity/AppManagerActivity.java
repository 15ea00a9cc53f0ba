/*
 * Lists the installed packages, except this app itself, split into user and system apps, with a
 * count and combined size for the tab on show. onCreate builds the views and starts loadApps on a
 * worker thread. loadApps fills userApps and systemApps, then on the UI thread copies the user
 * list into shownApps and attaches the adapter. The tab buttons refill shownApps in place from one
 * of the two lists. An uninstall started from the adapter comes back through onActivityResult,
 * which empties the lists and runs the loader again.
 */
package com.ralrobex.playfun.gp.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.activity.widget.AnimListView;
import com.ralrobex.playfun.gp.adapter.SoftwareListAdapter;
import com.ralrobex.playfun.gp.bean.AppItem;
import com.ralrobex.playfun.gp.common.BaseActivity;
import com.ralrobex.playfun.gp.common.util.AppStorageUtil;
import com.ralrobex.playfun.gp.utils.SizeFormatter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the uninstall screen; onActivityResult reloads the lists for this code
     * whatever the result code is.
     */
    public static final int CODE_UNINSTALL = 2039;

    private TextView appCountView;
    private TextView occupiedView;
    private List<AppItem> systemApps;
    private List<AppItem> userApps;
    /**
     * The one list the adapter is built on; the tabs change its contents instead of replacing it,
     * so notifyDataSetChanged is enough to redraw.
     */
    private List<AppItem> shownApps;
    private AnimListView appList;
    private Button userAppButton;
    private Button systemAppButton;
    private RelativeLayout progressLayout;
    /**
     * Reflected getPackageSizeInfo, looked up again on each load and used only before Android O.
     */
    private Method packageSizeMethod;
    /**
     * The "from" intent extra, read in onBackPressed.
     */
    private String source;
    /**
     * Stays null until the loader's UI-thread step creates it; the tab handlers read null as still
     * loading.
     */
    private SoftwareListAdapter appAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whether or not the uninstall went through, so the lists are rebuilt from whatever
        // is installed now.
        if (requestCode == CODE_UNINSTALL) {
            progressLayout.setVisibility(View.VISIBLE);
            // As on the first load, the tab clicks return early until the loader posts a new
            // adapter, so they never read the lists that the loader thread fills.
            appAdapter = null;
            userApps.clear();
            systemApps.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadApps();
                }
            }).start();
        }
    }

    @Override
    public void onBackPressed() {

        // When source is "toolbar" or "lock", MainPageActivity is reopened with CLEAR_TOP and
        // from=onBack before this activity finishes; otherwise back only finishes it.
        if ("toolbar".equals(source) || "lock".equals(source)) {
            Intent i = new Intent(AppManagerActivity.this, MainPageActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("from", "onBack");
            startActivity(i);
        }
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_app_btn:
                if (appAdapter == null) {
                    return;
                }
                // shownApps is the adapter's own list, so it is refilled with the user apps, the
                // rows animate in again, and the summary is recomputed for that tab.
                shownApps.clear();
                shownApps.addAll(userApps);
                appList.startLayoutAnimation();
                appAdapter.notifyDataSetChanged();
                updateSummary(shownApps);
                setTabSelected(true);
                break;
            case R.id.system_app_btn:
                if (appAdapter == null) {
                    return;
                }
                shownApps.clear();
                shownApps.addAll(systemApps);
                appList.startLayoutAnimation();
                appAdapter.notifyDataSetChanged();
                updateSummary(shownApps);
                setTabSelected(false);
                break;
            case R.id.user_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        // May be null without the extra; onBackPressed calls equals on the constant strings, so a
        // null value just takes the plain finish path.
        source = getIntent().getStringExtra("from");

        // The lists must exist before the loader thread starts adding to userApps and systemApps.
        shownApps = new ArrayList<>();
        userApps = new ArrayList<>();
        systemApps = new ArrayList<>();

        appList = findViewById(R.id.user_listview);
        userAppButton = findViewById(R.id.user_app_btn);
        systemAppButton = findViewById(R.id.system_app_btn);
        appCountView = findViewById(R.id.app_count);
        occupiedView = findViewById(R.id.app_occupied);
        progressLayout = findViewById(R.id.rl_progress);

        userAppButton.setSelected(true);
        systemAppButton.setSelected(false);
        setTabSelected(true);

        userAppButton.setOnClickListener(this);
        systemAppButton.setOnClickListener(this);
        // Rows fade and slide in with this controller, both on the first layout and on each
        // startLayoutAnimation from the tab handlers.
        appList.setLayoutAnimation(createLayoutAnimation());
        findViewById(R.id.user_back).setOnClickListener(this);
        // Package loading and size queries run off the UI thread; loadApps hides progressLayout
        // once it posts its result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadApps();
            }
        }).start();
    }

    private void loadApps() {
        PackageManager pm = getPackageManager();
        // Flags 0 asks for basic package info; each entry's applicationInfo supplies icon, label,
        // uid and flags.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // Hidden API used to query package sizes before Android O
        try {
            // If the lookup throws, packageSizeMethod keeps its earlier value (null on the first
            // load); before O the invoke below then fails inside its catch and that item is added
            // without a size being set.
            packageSizeMethod = getPackageManager().getClass().getMethod(
                    "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        for (PackageInfo pi : packages) {
            final AppItem appItem = new AppItem();
            appItem.setIcon(pi.applicationInfo.loadIcon(pm));
            appItem.setInstallTime(pi.firstInstallTime);
            ApplicationInfo applicationInfo = pi.applicationInfo;
            int flags = applicationInfo.flags;
            appItem.setUid(pi.applicationInfo.uid);
            // FLAG_SYSTEM decides the tab: an item with it set goes to systemApps at the end of
            // the loop, otherwise to userApps.
            boolean isSystem = ((flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            if (isSystem) {
                appItem.setUserApp(false);
            } else {
                appItem.setUserApp(true);
            }
            // FLAG_EXTERNAL_STORAGE marks an app installed on external storage, so inRom is false
            // only in that case.
            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                appItem.setInRom(false);
            } else {
                appItem.setInRom(true);
            }

            appItem.setLabel(pi.applicationInfo.loadLabel(pm).toString());
            String packageName = pi.packageName;
            // This app is left out of both lists, compared ignoring case.
            if (packageName.equalsIgnoreCase(getPackageName())) {
                continue;
            }
            appItem.setPackageName(packageName);
            appItem.setVersionName(pi.versionName);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, the size comes from AppStorageUtil in the same call, with no
                // callback.
                long appSize = AppStorageUtil.getAppSize(this, pi);
                appItem.setSize(appSize);
            } else {
                try {
                    // Before O, the size comes from the hidden getPackageSizeInfo through
                    // reflection. The result arrives later in the observer, and the loader waits
                    // for it so that the summary counts it.
                    final CountDownLatch sizeReady = new CountDownLatch(1);
                    packageSizeMethod.invoke(getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
                            // The observer can run on another thread, so the write is made under
                            // the item's lock before the latch releases the loader.
                            synchronized (appItem) {
                                appItem.setSize(stats.cacheSize + stats.codeSize + stats.dataSize);
                            }
                            sizeReady.countDown();
                        }
                    });
                    sizeReady.await();
                    // A short pause between size requests.
                    Thread.sleep(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (isSystem) {
                appItem.setUserApp(false);
                systemApps.add(appItem);
            } else {
                appItem.setUserApp(true);
                userApps.add(appItem);
            }
        }
        // The lists reach the UI only after the loop ends; a new adapter is made on each load,
        // which also lets the tab clicks through again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shownApps.clear();
                shownApps.addAll(userApps);
                appAdapter = new SoftwareListAdapter(AppManagerActivity.this, shownApps, new UninstallAction());
                appList.setAdapter(appAdapter);
                updateSummary(shownApps);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each row fades in from transparent and slides up from one of its own heights below, over 300
     * ms; the 0.2 delay is a fraction of that duration, so each row starts 60 ms after the one
     * before.
     */
    protected LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    private class UninstallAction implements SoftwareListAdapter.UninstallListener {

        @Override
        public void uninstall(String packageName) {
            // Only the last setAction counts, so the intent asks the system to delete the package
            // named by the package: URI; the outcome comes back under CODE_UNINSTALL.
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            i.setAction("android.intent.action.DELETE");
            i.addCategory("android.intent.category.DEFAULT");
            Uri packageURI = Uri.parse("package:" + packageName);
            i.setData(packageURI);
            startActivityForResult(i, CODE_UNINSTALL);
        }
    }

    /**
     * The selected tab gets white text and the other black_3; both selected states are set so that
     * exactly one button shows as selected.
     */
    private void setTabSelected(boolean userAppSelected) {
        userAppButton.setSelected(userAppSelected);
        if (userAppSelected) {
            systemAppButton.setSelected(false);
            userAppButton.setTextColor(getResources().getColor(R.color.white));
            systemAppButton.setTextColor(getResources().getColor(R.color.black_3));
        } else {
            userAppButton.setTextColor(getResources().getColor(R.color.black_3));
            systemAppButton.setTextColor(getResources().getColor(R.color.white));
            systemAppButton.setSelected(true);
        }
    }

    /**
     * Counts the given items and sums their sizes: for example, sizes 10 and 20 show "2" and
     * SizeFormatter's text for 30, and an empty list shows 0 and the format of 0.
     */
    private void updateSummary(List<AppItem> appItems) {
        int appCount = 0;
        long totalSize = 0;
        for (AppItem item : appItems) {
            appCount++;
            totalSize += item.getSize();
        }
        appCountView.setText(String.valueOf(appCount));
        occupiedView.setText(SizeFormatter.format(totalSize));
    }
}
