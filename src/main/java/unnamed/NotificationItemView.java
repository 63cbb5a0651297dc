/*
 * Builds notification rows. getView inflates a new row layout on each call and stores its title
 * and image views in the single holder created by init. bindItem fills that holder with the item's
 * title and a circular image loaded from its image URL, so it writes into whichever row getView
 * returned last.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class NotificationItemView<T extends ApiResponse & ListItem> extends AdapterViewBase<T> {
	private static final Logger log = Logger.getLogger(NotificationItemView.class);

	/**
	 * Created in init, so getView and bindItem both need init to have run first.
	 */
	private NotificationHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.fragment_notifications_adapter, null);

		holder.titleText = (TextView) view.findViewById(R.id.mytune_list_title1);

		holder.imageView = (ImageView) view.findViewById(R.id.mytune_list_image);

		view.setTag(this);
		return view;
	}

	@Override
	public void bindItem(int position, T result) {
		holder.titleText.setText(result.getTitle());
		ImageLoader.getInstance().loadCircularImage(context, holder.imageView, result.getImageUrl());

	}

	@Override
	public void init(Context context, T result) {
		super.init(context, result);
		log.info("init() invoked");
		holder = new NotificationHolder();

	}

	class NotificationHolder {
		private TextView titleText;
		private ImageView imageView;

	}

	@Override
	public void setCallback(ClickHandler handler) {

	}

}
