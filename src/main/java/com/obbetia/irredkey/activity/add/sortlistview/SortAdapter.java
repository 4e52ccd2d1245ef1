/*
 * List adapter for sorted brand rows that also acts as a section indexer. A row's section is the
 * character code of its sort letter's first character. A row shows that letter as a header only
 * when it is the first row of its section, and it adds the Chinese name when the device language
 * is Chinese.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obbetia.utils.DimensUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> models = null;
	private Context context;
	
	public SortAdapter(Context context) {
		this.context = context;
		models = new ArrayList<SortModel>();
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy and redraws at once; passing null makes
	 * getCount return 0.
	 */
	public void setModels(List<SortModel> list) {
		this.models = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (this.models == null) {
			return 0;
		}

		return this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	public SortModel getModel(int position) {

		// No bounds or null check here: the position must be valid for the current list.
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final SortModel model = models.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Views are inflated only when no recycled row is offered; the holder stored as the
			// tag lets recycled rows skip findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.enTitle = (TextView) convertView.findViewById(R.id.en_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);
		// Example: for letters A, B, B, row 1 is the first row of section 66 ('B'), so it shows
		// the header and row 2 hides it.
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(model.getSortLetter());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}

		viewHolder.title.setText(this.models.get(position).getName());


		if ("zh".equals(viewHolder.enTitle.getContext().getResources().getConfiguration().locale.getLanguage())) {
			viewHolder.enTitle.setText(this.models.get(position).getChineseName());
		} else {
			// Outside Chinese the second line is hidden and the title gets a 6 dp bottom margin
			// instead.
			viewHolder.enTitle.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.title.getLayoutParams();
			layoutParams.bottomMargin = DimensUtils.dp2Px(viewHolder.enTitle.getContext(), 6.0f);
			viewHolder.title.setLayoutParams(layoutParams);
		}
		return convertView;
	}

	final static class ViewHolder {
		TextView catalog;
		TextView title;
		TextView enTitle;
	}


	@Override
	public int getSectionForPosition(int position) {
		return models.get(position).getSortLetter().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// The letter is upper-cased before comparing; the first matching row wins, and -1
			// means no row matches.
			String sortStr = models.get(i).getSortLetter().toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
