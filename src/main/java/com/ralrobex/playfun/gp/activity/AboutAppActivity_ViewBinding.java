/*
 * Binds AboutAppActivity's ll_title view: the constructor finds it in source, casts it into the
 * target's llTitle field, and forwards its clicks to target.onClick.
 */
package com.ralrobex.playfun.gp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.playfun.gp.R;

public class AboutAppActivity_ViewBinding implements Unbinder {

  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onClick'");
    target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'",
        LinearLayout.class);
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Does nothing, so the field and the listener stay in place.
   */
  @Override
  public void unbind() {
  }
}
