/*
 * Builds and binds one row of the group member list. getView inflates a row, stores its views in
 * the shared holder and tags the remove button with its position. bindItem shows the item name as
 * the title and uses a NumberResolver contact lookup to fill the subtitle and circular image. init
 * creates the holder, so it must run before getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class GroupMemberAdapter<T extends ApiResponse & ToneItem> extends AdapterViewBase<T> {
    private static final Logger logger = Logger.getLogger(GroupMemberAdapter.class);

    /**
     * One holder per instance; each getView call overwrites it, so bindItem and setCallback act on
     * the most recently built row.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.fragment_group_adapter, null);
        holder.titleView = (TextView) itemView.findViewById(R.id.title1);
        holder.subtitleView = (TextView) itemView.findViewById(R.id.title2);
        holder.contactImage = (ImageView) itemView.findViewById(R.id.contact_image);
        holder.removeButton = (ImageView) itemView.findViewById(R.id.remove_group_member);
        // This tag is what GroupAdapter.onClick reads to find the row's item.
        holder.removeButton.setTag(position);

        // The row itself is tagged with this object.
        itemView.setTag(this);

        return itemView;
    }

    @Override
    public void init(Context context, T data) {
        super.init(context, data);
        logger.debug("init() invoked");
        holder = new ViewHolder();
    }

    @Override
    public void bindItem(int position, T data) {
        logger.debug("setData() invoked");
        // The tag is refreshed on bind, so a rebound row reports its new position.
        holder.removeButton.setTag(position);

        ListItem item = data;
        // The result is read as index 0 for a display name and index 1 for the image source; null
        // means no contact matched.
        String[] contactInfo = NumberResolver.getContactImageForNumber(context, item.getName());

        holder.titleView.setText(item.getName());
        if(contactInfo != null) {
            // Falls back to the name when the contact has no display name, so a result of {null,
            // x} shows the name as both title and subtitle.
            holder.subtitleView.setText(contactInfo[0] == null ? item.getName() : contactInfo[0]);
            ImageLoader.getInstance().loadCircularImage(context, holder.contactImage, contactInfo[1]);
        } else {
            holder.subtitleView.setText(item.getName());
            // With no contact, the image loader gets a null source.
            ImageLoader.getInstance().loadCircularImage(context, holder.contactImage, null);
        }
    }

    /**
     * The handler must be a View.OnClickListener.
     */
    @Override
    public void setCallback(ClickHandler handler) {
        holder.removeButton.setOnClickListener((View.OnClickListener) handler);
    }

    /**
     * Holds the four views of one row.
     */
    class ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private ImageView contactImage;
        private ImageView removeButton;
    }
}
