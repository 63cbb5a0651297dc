/*
 * Feeds ConfigurationInfo group items into a list, building each row through CallerGroupItemView
 * and giving rows alternating background colours. It is also the click listener for the row icons:
 * onClick reads the row position from the clicked view's tag and passes it, with the item at that
 * position, to the CallerGroupListener given to setListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mm.com.telenor.mytune.R;

public class CallerGroupAdapter extends AdapterBase<ConfigurationInfo> implements android.view.View.OnClickListener {

	private static final Logger log = Logger.getLogger(CallerGroupAdapter.class);
	private CallerGroupListener listener = null;

	public CallerGroupAdapter(Context context) {
		super(context);
	}

	@Override
	public ItemHolder<ConfigurationInfo> createViewFactory() {
		return new CallerGroupItemView();
	}

	public void setListener(CallerGroupListener listener) {
		this.listener = listener;
	}

	public ArrayList<ConfigurationInfo> getItemList() {
		return (ArrayList<ConfigurationInfo>) this.items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = super.getView(position, convertView, parent);
		// Even positions get list_1 and odd positions get list_2, so row 3 gets list_2.
		itemView.setBackgroundResource(position % 2 == 0 ? R.color.list_1 : R.color.list_2);
		return itemView;
	}

	@Override
	public void onClick(View view) {
		log.info("onClick() invoked");
		// setListener must have been called before any icon is clicked, because listener starts as
		// null.
		if (R.id.assign_tone_image == view.getId()) {
			listener.onAssignTone((int) view.getTag(), getItemList().get((int) view.getTag()));
		} else if (R.id.delete_image == view.getId()) {
			listener.onDelete((int) view.getTag(), getItemList().get((int) view.getTag()));
		}
	}

}
