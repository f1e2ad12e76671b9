/*
 * Feeds a list view with options, each row showing the option's text and, when one is set, its
 * icon. setData swaps the backing list and redraws, and getView reuses recycled rows through a
 * holder stored in each row's tag.
 */
package wit.edp.edpmobile.commons.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.database.objects.Option;

public class OptionsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Option> mOptions;

	public OptionsListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(List<Option> options) {
		mOptions = options;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData is called the list is null, so the view shows no rows.
		return mOptions != null ? mOptions.size() : 0;
	}

	@Override
	public Option getItem(int position) {
		return mOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_option, viewGroup, false);
			holder = new ViewHolder();
			holder.tvOptionText = (TextView)convertView.findViewById(R.id.tv_option_text);
			holder.ivOptionIcon = (ImageView)convertView.findViewById(R.id.iv_option_icon);
			// Storing the holder in the tag lets a recycled row skip its findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		Option option = getItem(position);
		holder.tvOptionText.setText(option.text);
		// An icon of -1 means no icon. Clearing and hiding the image keeps a recycled row from
		// showing the previous option's icon.
		if (option.icon == -1) {
			holder.ivOptionIcon.setImageDrawable(null);
			holder.ivOptionIcon.setVisibility(View.GONE);
		} else {
			holder.ivOptionIcon.setImageResource(option.icon);
			holder.ivOptionIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {

		public TextView tvOptionText;
		public ImageView ivOptionIcon;

	}

}
