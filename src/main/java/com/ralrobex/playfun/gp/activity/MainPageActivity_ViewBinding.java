/*
 * Wires the home screen layout to MainPageActivity. ButterKnife.bind(this) in its onCreate builds
 * this binding, so that call must come after setContentView or the lookups fail. Each view is
 * found by id and cast into its field; the description strings appear only in the exception thrown
 * when a required view is missing or has the wrong type. Eight views also get a debouncing
 * listener that forwards to MainPageActivity.onClick, which switches on the clicked view's id. The
 * other views are bound for display only.
 */
package com.ralrobex.playfun.gp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.view.CircleView;

public class MainPageActivity_ViewBinding implements Unbinder {
    public MainPageActivity_ViewBinding(final MainPageActivity target, View source) {
        // Reused for each clickable view, so the found view can be cast into its field and then
        // given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onClick'");
        target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
        // DebouncingOnClickListener drops further clicks until the next frame, so a quick double
        // tap does not start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_gift, "field 'iv_gift' and method 'onClick'");
        target.iv_gift = Utils.castView(view, R.id.img_gift, "field 'iv_gift'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only field with no listener, so taps on main_title never reach onClick.
        target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", RelativeLayout.class);
        target.tx1 = Utils.findRequiredViewAsType(source, R.id.tx1, "field 'tx1'", TextView.class);
        target.mStorage = Utils.findRequiredViewAsType(source, R.id.main_storage, "field 'mStorage'", TextView.class);
        // The id memory_text belongs to a CircleView: the ring whose arc onResume sets. It is not
        // a text view.
        target.mMemoryImg = Utils.findRequiredViewAsType(source, R.id.memory_text, "field 'mMemoryImg'", CircleView.class);
        target.mMemorySize = Utils.findRequiredViewAsType(source, R.id.memory_size, "field 'mMemorySize'", TextView.class);
        // relativeLayout and relativeLayout4 are clickable twins of the garbage and boost rows;
        // onClick sends each pair to the same feature.
        view = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout' and method 'onClick'");
        target.relativeLayout = Utils.castView(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // relativeLayout3, relativeLayout2 and rlStorage get no listener, so tapping those areas
        // does nothing.
        target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.relativeLayout3, "field 'relativeLayout3'", RelativeLayout.class);
        target.tx2 = Utils.findRequiredViewAsType(source, R.id.tx2, "field 'tx2'", TextView.class);
        target.mStorageImg = Utils.findRequiredViewAsType(source, R.id.storage_text, "field 'mStorageImg'", CircleView.class);
        target.mStorageSize = Utils.findRequiredViewAsType(source, R.id.storage_size, "field 'mStorageSize'", TextView.class);
        target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout4, "field 'relativeLayout4' and method 'onClick'");
        target.relativeLayout4 = Utils.castView(view, R.id.relativeLayout4, "field 'relativeLayout4'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlStorage = Utils.findRequiredViewAsType(source, R.id.rl_storage, "field 'rlStorage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_garbage_collection, "field 'llGarbageCollection' and method 'onClick'");
        target.llGarbageCollection = Utils.castView(view, R.id.ll_garbage_collection, "field 'llGarbageCollection'",LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_memory_boost, "field 'llMemoryBoost' and method 'onClick'");
        target.llMemoryBoost = Utils.castView(view, R.id.ll_memory_boost, "field 'llMemoryBoost'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_manager, "field 'llAppManager' and method 'onClick'");
        target.llAppManager = Utils.castView(view, R.id.ll_app_manager, "field 'llAppManager'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_screaty_collection, "field 'llScreatyCollection' and method 'onClick'");
        target.llScreatyCollection = Utils.castView(view, R.id.ll_screaty_collection, "field 'llScreatyCollection'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Empty, so calling it clears no field and removes no listener.
     */
    @Override
    public void unbind() {
    }
}
