/*
 * ButterKnife.bind(this) in SetActivity.onCreate builds this binding, after
 * setContentView(activity_setting). Every view bound here also gets a listener, so unlike the home
 * screen there are no display-only fields.
 */
package com.ralrobex.playfun.gp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.playfun.gp.R;

/**
 * Same pattern as the home screen binding. Each of the five rows is required in activity_setting
 * and forwards clicks to SetActivity.onClick, debounced to one per frame.
 */
public class SetActivity_ViewBinding implements Unbinder {
    /**
     * A missing or wrongly typed row makes findRequiredView or castView throw, and the description
     * string names the field in the error.
     */
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onClick'");
        target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mark, "field 'rlMark' and method 'onClick'");
        target.rlMark = Utils.castView(view, R.id.rl_mark, "field 'rlMark'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
        target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy, "field 'rlPrivacy' and method 'onClick'");
        target.rlPrivacy = Utils.castView(view, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A tap on rl_lock goes through SetActivity's usage-access check before the lock opens.
        view = Utils.findRequiredView(source, R.id.rl_lock, "field 'rlLock' and method 'onClick'");
        target.rlLock = Utils.castView(view, R.id.rl_lock, "field 'rlLock'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Does nothing, so the fields and listeners stay in place after unbinding.
     */
    @Override
    public void unbind() {
    }
}
