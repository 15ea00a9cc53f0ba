/*
 * Wires CommDialog's views at construction. It looks up each view by id in source and stores the
 * five star ImageViews in the dialog's fields. The star images, the close image and the later and
 * submit texts all route clicks to the same onViewClicked method, which tells them apart by view
 * id. findRequiredView fails when an id is missing from the layout, and its description string
 * names the field and method in that failure. The constructor does all the work, and unbind holds
 * nothing to release.
 */
package com.ralrobex.playfun.gp.dy;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.playfun.gp.R;

public class CommDialog_ViewBinding implements Unbinder {
    /**
     * Writes straight into the target's fields, which works because they are package-private and
     * this class is in the same package.
     */
    public CommDialog_ViewBinding(final CommDialog target, View source) {


        // One variable is reused for each lookup; only the star views are also kept in fields.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_star1, "field 'ivStar1' and method 'onViewClicked'");
        // Casts the view already found to ImageView and fails if the layout declares a different
        // type for that id.
        target.ivStar1 = Utils.findRequiredViewAsType(view, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
        // ButterKnife's debouncing listener suppresses a click that arrives in quick succession
        // after another, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_star2, "field 'ivStar2' and method 'onViewClicked'");
        target.ivStar2 = Utils.findRequiredViewAsType(view, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_star3, "field 'ivStar3' and method 'onViewClicked'");
        target.ivStar3 = Utils.findRequiredViewAsType(view, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_star4, "field 'ivStar4' and method 'onViewClicked'");
        target.ivStar4 = Utils.findRequiredViewAsType(view, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_star5, "field 'ivStar5' and method 'onViewClicked'");
        target.ivStar5 = Utils.findRequiredViewAsType(view, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The close image, the later text and the submit text get listeners but no fields, since
        // the dialog only reacts to their clicks.
        view = Utils.findRequiredView(source, R.id.iv_rem, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_later, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The binding keeps no references of its own to release.
    }


}
