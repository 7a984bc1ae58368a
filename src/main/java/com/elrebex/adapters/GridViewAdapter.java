package com.elrebex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrebex.entity.GridViewInfo;

/**
 * Shows each GridViewInfo as a cell of the given TextView layout: its logo above its text.
 */
public class GridViewAdapter extends ArrayAdapter<GridViewInfo> {

	public GridViewAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) super.getView(position, convertView, parent);
		GridViewInfo info = getItem(position);
		cell.setText(info.getText());
		cell.setCompoundDrawablesWithIntrinsicBounds(0, info.getLogoDrawableId(), 0, 0);
		return cell;
	}
}
