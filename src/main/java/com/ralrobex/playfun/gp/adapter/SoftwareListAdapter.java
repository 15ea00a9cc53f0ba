/*
 * Renders a list of AppItem rows, each showing icon, name, install date and formatted size.
 * getView reuses rows through ViewHolder, which is stored as the row's tag. For items that can be
 * uninstalled, it shows an uninstall button that passes the package name to the UninstallListener,
 * and makes the row open the app through the package manager's launch intent. The list is read by
 * reference on every call, so getCount, getItem and getView always see its current contents.
 */
package com.ralrobex.playfun.gp.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.activity.AppManagerActivity;
import com.ralrobex.playfun.gp.bean.AppItem;
import com.ralrobex.playfun.gp.utils.SizeFormatter;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 卸载列表
 */
public class SoftwareListAdapter extends BaseAdapter {
    private AppManagerActivity activity;
    public List<AppItem> appList;
    /**
     * Built from the activity in the constructor and used for every new row, so the adapter needs
     * no other Context to inflate.
     */
    LayoutInflater inflater = null;
    /**
     * May be null; the uninstall click checks it and does nothing when it is absent.
     */
    private final UninstallListener listener;

    /**
     * appList is the caller's own list, so later changes to it show here after
     * notifyDataSetChanged.
     */
    public SoftwareListAdapter(AppManagerActivity activity, List<AppItem> items, UninstallListener listener) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        appList = items;
        this.listener = listener;
    }

    public int getCount() {
        return appList.size();
    }

    public Object getItem(int position) {
        return appList.get(position);
    }

    public long getItemId(int position) {
        // The id is the position itself, so ids change when items are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup's result is discarded, but it still fails for a position outside the list;
        // every valid position reports type 1.
        getItem(position);
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires each value from getItemViewType to be below this count, and 1 is below
        // 2.
        return 2;
    }

    /**
     * Caches a row's child views so that a recycled row skips findViewById on every bind.
     */
    class ViewHolder {
        TextView nameView, sizeView;
        ImageView iconView, uninstallView;
        TextView dateView;
        LinearLayout itemLayout;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        View rowView = convertView;
        int type = getItemViewType(position);
        ViewHolder holder = null;
        switch (type) {
            case 0:
                return null;
            case 1:
                if (convertView == null) {
                    // Inflating with a null parent drops the layout params of the XML root; the
                    // ListView gives the row default params instead.
                    rowView = inflater.inflate(R.layout.listview_software, null);
                    holder = new ViewHolder();
                    holder.iconView = rowView
                            .findViewById(R.id.app_icon);
                    holder.nameView = rowView.findViewById(R.id.app_name);
                    holder.sizeView = rowView.findViewById(R.id.app_size);
                    holder.dateView = rowView.findViewById(R.id.app_install_time);
                    holder.itemLayout = rowView.findViewById(R.id.ll_item);
                    holder.uninstallView = rowView
                            .findViewById(R.id.app_uninstall);
                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) rowView.getTag();
                }
                AppItem appItem = (AppItem) getItem(position);
                if (appItem != null) {
                    holder.iconView.setImageDrawable(appItem.getIcon());
                    holder.nameView.setText(appItem.getName());
                    holder.dateView.setText(formatDate(appItem.getDate()));
                    if (appItem.isSystem()) {
                        holder.sizeView.setText(SizeFormatter.format(appItem.getSize()));
                    } else {
                        holder.sizeView.setText(SizeFormatter.format(appItem.getSize()));

                    }

                }

                // Rows are recycled, so both branches set the button's visibility and the row's
                // clickability explicitly; otherwise a row reused from an uninstallable app would
                // keep its visible button.
                if (appItem.isUninstallable()) {
                    holder.uninstallView.setVisibility(View.VISIBLE);

                    holder.itemLayout.setClickable(true);

                    // Captured once per bind, so each click handler acts on the package of the
                    // item bound at that moment, not on whatever item the row shows later.
                    String packageName = appItem.getPackageName();
                    holder.uninstallView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (packageName != null) {
                                if (listener != null) {
                                    listener.uninstall(packageName);
                                }
                            }
                        }
                    });
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (packageName != null) {
                                // getLaunchIntentForPackage returns null for a package with no
                                // launcher entry, and the null check turns that case into no
                                // action.
                                Intent intent = activity.getPackageManager().
                                        getLaunchIntentForPackage(packageName);
                                if (intent != null) {
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    });

                } else {
                    holder.uninstallView.setVisibility(View.GONE);
                    holder.itemLayout.setClickable(false);
                }

                break;
        }

        return rowView;
    }


    //将毫秒转换成日期时间
    public static String formatDate(long ms) {
        Timestamp timestamp = new Timestamp(ms);
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            date = formatter.format(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Implemented by the caller; it receives the package name of the row whose uninstall button
     * was tapped.
     */
    public interface UninstallListener {
        /**
         * 卸载
         */
        void uninstall(String pkgName);
    }


}
