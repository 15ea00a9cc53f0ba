/*
 * Holds one process row's child views; ProcessListAdapter.getView fills it and stores it as the
 * row's tag.
 */
package com.ralrobex.playfun.gp.memory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProcessViewHolder  {

	ImageView iconView;
	TextView nameView, memoryView,checkBox;
	View checkLayout;

	ProcessViewHolder(ProcessListAdapter adapter) {}

}
