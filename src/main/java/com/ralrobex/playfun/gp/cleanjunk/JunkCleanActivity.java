/*
 * Drives the junk clean screen. onCreate runs JunkScanner.scan on a worker thread, then back on
 * the UI thread it stores the report, fills the list and total, and enables the clean button.
 * clean needs that stored report: it deletes the report's files on a second worker thread, then
 * clears the list and shows the bytes freed.
 */
package com.ralrobex.playfun.gp.cleanjunk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.cleanjunk.model.JunkItem;
import com.ralrobex.playfun.gp.cleanjunk.scan.JunkScanner;
import com.ralrobex.playfun.gp.common.BaseActivity;
import com.ralrobex.playfun.gp.common.util.ScanReport;
import com.ralrobex.playfun.gp.utils.SizeFormatter;

import java.io.File;
import java.util.List;

/**
 * Scans for junk on a worker thread, lists each file found (name and size) with the total, and
 * deletes them on the clean button, showing the size freed.
 */
public class JunkCleanActivity extends BaseActivity {
    private TextView totalText;
    private Button cleanButton;
    private ArrayAdapter<JunkItem> adapter;
    private ScanReport scanReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        totalText = findViewById(R.id.tv_junk_total);
        cleanButton = findViewById(R.id.btn_junk_clean);
        // getView is overridden so each row shows the file name in text1 and the formatted size in
        // text2, instead of the JunkItem toString that ArrayAdapter would place in text1.
        adapter = new ArrayAdapter<JunkItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                JunkItem item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(new File(item.getPath()).getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(SizeFormatter.format(item.getSize()));
                return view;
            }
        };
        ((ListView) findViewById(R.id.lv_junk)).setAdapter(adapter);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clean();
            }
        });
        totalText.setText(R.string.junk_scanning);
        // The scan walks all of external storage, so it runs off the main thread. Because scan is
        // synchronized, it waits while a background scan is running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ScanReport report = JunkScanner.getInstance(JunkCleanActivity.this).scan();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored in the same UI step that enables the button, so scanReport is set
                        // before clean can read it.
                        scanReport = report;
                        adapter.addAll(report.getItems());
                        totalText.setText(getString(R.string.junk_total, SizeFormatter.format(report.getTotalSize())));
                        cleanButton.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes the listed files on a worker thread; the size freed counts only the files deleted.
     */
    private void clean() {
        // Disabled first so that a second tap cannot start another delete pass over the same list.
        cleanButton.setEnabled(false);
        final List<JunkItem> items = scanReport.getItems();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long freed = 0;
                for (JunkItem item : items) {
                    // A file that is already gone or cannot be deleted returns false and adds
                    // nothing. With items of 4096 and 1024 bytes where only the first is deleted,
                    // freed is 4096.
                    if (new File(item.getPath()).delete()) {
                        freed += item.getSize();
                    }
                }
                final long freedSize = freed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clear();
                        totalText.setText(getString(R.string.junk_freed, SizeFormatter.format(freedSize)));
                    }
                });
            }
        }).start();
    }
}
