/*
 * Row holder for tone items that shows the tone name, the artist name and a circular preview
 * image, with an optional extra view slot. getView inflates the row, captures its child views in
 * the ViewHolder and tags the row with this holder, so a recycled row leads back to the same
 * fields. bindItem then fills those fields for each position. Subclasses can change the titles
 * through bindTitles or add controls through getExtraView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.com.telenor.mytune.R;

public class ItemViewBase<T extends ListItem & ListItemEvent> extends AdapterViewBase<T> {
    private static final Logger logger = Logger.getLogger(ItemViewBase.class);
    private ViewHolder holder;

    protected void bindTitles(TextView textView, TextView textView2, T t){
        textView.setText(t.getToneName());
        textView2.setText(t.getArtistName());
    }

    /**
     * Returns null here, so nothing extra is added; a subclass that returns a view gets it
     * appended to the controller layout.
     */
    protected View getExtraView(int i) {
        return null;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.fragment_mytune_list_adpater, null);

        holder.title1 = (TextView) itemView.findViewById(R.id.mytune_list_title1);
        holder.title2 = (TextView) itemView.findViewById(R.id.mytune_list_title2);
        holder.image = (ImageView) itemView.findViewById(R.id.mytune_list_image);

        View extraView = getExtraView(i);

        if (extraView != null) {
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.mytune_list_controller_layout);
            layout.addView(extraView);
        }

        // The tag lets the adapter fetch this holder from a recycled row instead of building a new
        // one.
        itemView.setTag(this);
        return itemView;
    }

    @Override
    public void bindItem(int i, T t) {
        bindTitles(holder.title1, holder.title2, t);
        // The preview image is loaded through the shared ImageLoader instance and drawn circular.
        ImageLoader.getInstance().loadCircularImage(context, holder.image, t.getPreviewImageUrl());
    }

    @Override
    public void init(Context context, T t) {
        super.init(context, t);
        logger.info("init() invoked");
        // The holder is created here, so init must run before getView. Otherwise getView writes
        // into a null holder.
        holder = new ViewHolder();
    }

    class ViewHolder {
        private TextView title1;
        private TextView title2;
        private ImageView image;
    }

    @Override
    public void setCallback(ClickHandler handler) {}
}
