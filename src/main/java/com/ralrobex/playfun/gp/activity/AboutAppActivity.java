/*
 * Shows the about screen. onCreate inflates the layout, binds views through ButterKnife and fills
 * the version line from this package's versionName, and onClick closes the screen whichever view
 * was tapped.
 */
package com.ralrobex.playfun.gp.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.common.BaseActivity;

/**
 * About screen: the app name and version. Its title bar closes it.
 */
public class AboutAppActivity extends BaseActivity {
    LinearLayout llTitle;

    /**
     * Closes the screen for any view wired to it, since the view argument is never checked.
     */
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // If this package's own info cannot be read, the exception is printed and the version line
        // keeps its layout text.
        ButterKnife.bind(this);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
