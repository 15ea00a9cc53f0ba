/*
 * Lists ScanItem entries for BoostActivity, each with an icon, a name, a size text and a check
 * toggle. getView reuses rows through ProcessViewHolder, paints each row's check state, and swaps
 * in the clipboard label, icon and text-length size for the clipboard entry. It also records in
 * viewMap which view last showed each item, so that getViewAt can return it. Tapping a row's check
 * area flips the item's selection and posts a ProcessEntry or LabelHolder event with the item's id
 * on the default EventBus. It then redraws the list and calls the activity's refreshData.
 */
package com.ralrobex.playfun.gp.memory;

import android.content.Context;
import androidx.collection.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.bean.ScanItem;
import com.ralrobex.playfun.gp.common.support.LabelHolder;
import com.ralrobex.playfun.gp.common.support.ProcessEntry;
import com.ralrobex.playfun.gp.utils.SizeFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class ProcessListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A raw list whose entries getItem casts to ScanItem; a null list counts as empty in getCount.
     */
    private List items;
    /**
     * Maps each item to the row view last bound to it, for getViewAt; because rows are recycled, a
     * mapped view may later be rebound to a different item.
     */
    private ArrayMap<ScanItem, View> viewMap = new ArrayMap<>();
    private final BoostActivity activity;

    ProcessListAdapter(BoostActivity activity, Context context, List items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ProcessViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with false applies the root's layout params without attaching the
            // row; the list attaches it itself.
            view = inflater.inflate(R.layout.task_list_item_layout, parent, false);
            holder = new ProcessViewHolder(this);
            holder.iconView = view.findViewById(R.id.process_icon);
            holder.checkBox = view.findViewById(R.id.item_cb);
            holder.nameView = view.findViewById(R.id.tv_processname);
            holder.memoryView = view.findViewById(R.id.tv_mem);
            holder.checkLayout = view.findViewById(R.id.check_layout);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ProcessViewHolder) view.getTag();
        }

        ScanItem scanItem = getItem(position);

        // The tag carries the item, so the single listener class can tell which item was tapped; a
        // fresh listener is set on every bind.
        holder.checkLayout.setTag(scanItem);
        holder.checkLayout.setOnClickListener(new CheckClickListener());
        holder.checkBox.setBackgroundResource(scanItem.selected ? R.drawable.checked : R.drawable.unchecked);
        if (!scanItem.selected) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            holder.memoryView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            holder.memoryView.setTextColor(context.getResources().getColor(R.color.black));
        }
        // For the clipboard entry, the size shown is the text's character count passed to
        // SizeFormatter; for example, "hello" formats 5.
        if (scanItem.clipboard) {
            holder.nameView.setText(R.string.clipboard);
            holder.memoryView.setText(SizeFormatter.format(scanItem.text.length()));
        } else {
            holder.nameView.setText(scanItem.getName());
            holder.memoryView.setText(scanItem.getText());
        }
        if (scanItem.clipboard) {
            holder.iconView.setImageResource(R.drawable.clipboard);
        } else {
            // Non-clipboard icons are resolved by package name through the activity.
            holder.iconView.setImageDrawable(activity.getAppIcon(scanItem.packageName));
        }

        // The keyed setTag below uses a resource id as its key, so it sits alongside the
        // ProcessViewHolder stored with setTag(Object) and does not replace it.
        viewMap.put(scanItem, view);
        /** Attach the item to the view */
        view.setTag(R.string.abc_action_bar_home_description, scanItem);
        /** Return the completed view to render on screen */
        return view;
    }

    /**
     * Returns null for an item whose row has never been bound.
     */
    View getViewAt(int position) {
        return viewMap.get(getItem(position));
    }

    @Override
    public ScanItem getItem(int i) {
        // Null only when no list was given; otherwise the cast requires every entry to be a
        // ScanItem.
        if(items==null){
            return null;
        }
        return (ScanItem) items.get(i);
    }

    private final class CheckClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            ScanItem item = (ScanItem) view.getTag();
            // The flip happens before the post, so a newly selected item sends ProcessEntry and a
            // newly cleared item sends LabelHolder, each carrying the item's id.
            item.selected = !item.selected;
            if (item.selected) {
                EventBus.getDefault().post(new ProcessEntry(item.getId()));
            } else {
                EventBus.getDefault().post(new LabelHolder(item.getId()));
            }
            // Redraws every row so that the checkbox image matches the new state, then lets the
            // activity recompute its own figures.
            notifyDataSetChanged();
            activity.refreshData();
        }
    }
}
