/*
 * Fills the quick-link grid from a list of SafeSite entries. Each cell gets the site's icon and
 * name, plus a click listener that opens the site's URL. The list is raw-typed, so every read
 * casts the element to SafeSite.
 */
package com.ralrobex.playfun.gp.web;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;

import java.util.List;

class QuickLinkAdapter extends RecyclerView.Adapter {
    /**
     * This field is package-visible so that QuickLinkClickListener can look up the site on click.
     */
    final List links;

    QuickLinkAdapter(NavigationBrowserActivity navigationBrowserActivity, List links) {
        this.links = links;
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_browse_quicklink, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here;
        // cells are looked up by id on each bind.
        return new RecyclerView.ViewHolder(rootView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.quicklink_icon)).setImageResource(((SafeSite) links.get(position)).iconRes);
        ((TextView) holder.itemView.findViewById(R.id.quicklink_title)).setText(((SafeSite) links.get(position)).name);
        // A new listener is made on every bind, tying the click to this holder.
        holder.itemView.setOnClickListener(new QuickLinkClickListener(this, holder));
    }
}
