/*
 * Builds and binds one caller group row. getView inflates a fresh row layout and stores its
 * widgets in the holder that init created. bindItem writes the group name and member count, and
 * setCallback attaches the click handler to both icons. Each icon's tag holds the row position,
 * which CallerGroupAdapter.onClick reads back to find the item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class CallerGroupItemView  extends AdapterViewBase<ConfigurationInfo> {

	private static final Logger log = Logger.getLogger(CallerGroupItemView.class);
	/**
	 * There is one holder per instance, created by init. Each call to getView overwrites its
	 * fields with the widgets of the row it just inflated.
	 */
	private CallerGroupHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.caller_group_adapter, null);

		holder.nameText = (TextView) view.findViewById(R.id.caller_group_name);
		holder.membersText = (TextView) view.findViewById(R.id.caller_group_members);
		holder.assignToneButton = (ImageView) view.findViewById(R.id.assign_tone_image);
		holder.deleteButton = (ImageView) view.findViewById(R.id.delete_image);

		holder.assignToneButton.setTag(position);
		holder.deleteButton.setTag(position);

		view.setTag(this);
		return view;
	}

	@Override
	public void bindItem(int position, ConfigurationInfo group) {
		log.info("setData() invoked");
		holder.nameText.setText(group.getName());
		// Shows the member count followed by a label; three members gives "3 " plus the
		// caller_group string.
		holder.membersText.setText(group.getMembers().size() + " " + context.getResources().getString(R.string.caller_group));
		holder.assignToneButton.setTag(position);
		holder.deleteButton.setTag(position);
	}

	@Override
	public void setCallback(ClickHandler handler) {
		log.info("addHandler() invoked");
		holder.assignToneButton.setOnClickListener((View.OnClickListener)handler);
		holder.deleteButton.setOnClickListener((View.OnClickListener)handler);
	}

	@Override
	public void init(Context context, ConfigurationInfo config) {
		super.init(context, config);
		log.info("init() invoked");

		holder = new CallerGroupHolder();
	}

	class CallerGroupHolder {

		private TextView nameText;
		private TextView membersText;
		private ImageView assignToneButton;
		private ImageView deleteButton;
	}
}
