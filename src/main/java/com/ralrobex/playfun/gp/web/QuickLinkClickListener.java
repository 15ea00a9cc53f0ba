/*
 * Opens the quick-link site under the tapped grid cell through WebBrowserActivity.visit.
 */
package com.ralrobex.playfun.gp.web;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class QuickLinkClickListener implements View.OnClickListener {

    final QuickLinkAdapter adapter;
    final RecyclerView.ViewHolder holder;

    QuickLinkClickListener(QuickLinkAdapter quickLinkAdapter, RecyclerView.ViewHolder holder) {
        this.adapter = quickLinkAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens rather than at bind time, so it reflects
        // where the holder is now.
        WebBrowserActivity.visit(v.getContext(), ((SafeSite) adapter.links.get(
                holder.getAdapterPosition())).url);
    }
}
