/*
 * Adapts a list of highlights for a list view, showing each highlight's title and teaser in a
 * recycled row. setData replaces the list and tells the list view to redraw.
 */
package wit.edp.edpmobile.commons.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.database.objects.Highlight;

public class HighlightsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Null until setData is first called; getCount then reports 0, so the list view asks for no
	 * rows.
	 */
	private List<Highlight> mHighlights;

	public HighlightsListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Highlight> highlights) {
		// The caller's list object is kept, not copied, so later changes to it show only after
		// another setData or notifyDataSetChanged.
		mHighlights = highlights;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mHighlights != null ? mHighlights.size() : 0;
	}

	@Override
	public Highlight getItem(int position) {
		return mHighlights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row already carries its holder in its tag, so the child views are looked up
		// only when a row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_highlight, viewGroup, false);
			holder = new ViewHolder();
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
			holder.tvTeaser = (TextView)convertView.findViewById(R.id.tv_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		Highlight highlight = getItem(position);
		holder.tvTitle.setText(highlight.getTitle());
		holder.tvTeaser.setText(highlight.getTeaser());
		return convertView;
	}

	static class ViewHolder {

		public TextView tvTitle;
		public TextView tvTeaser;

	}

}
