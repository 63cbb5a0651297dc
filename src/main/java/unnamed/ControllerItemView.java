/*
 * List row that adds a strip of controller buttons (play, pause, buy, assign, delete) to the base
 * item view. `getExtraView` inflates the strip into a holder that `init` creates, so `init` must
 * run first. It tags each button with the row position and applies the optional visibilities.
 * `bindItem` refreshes the tags and swaps play and pause by the item's favourite flag.
 * `setCallback` routes all five buttons to one handler, which recovers the row from the tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import mm.com.telenor.mytune.R;

public class ControllerItemView<T extends ListItem & ToneItem> extends ItemViewBase<T>
{
    private static final Logger log = Logger.getLogger(ControllerItemView.class);

    private ControllerHolder holder;
    /**
     * Read in the order play, buy, assign tone, delete; it needs at least four entries, and pause
     * is not covered.
     */
    private int []visibilities;

    class ControllerHolder
    {
        /**
         * Views of the one inflated strip, reused by each bind.
         */
        private ImageView playButton;
        private ImageView pauseButton;
        private ImageView buyButton;
        private ImageView assignToneButton;
        private ImageView deleteButton;
    }

    public ControllerItemView(int[] visibilities)
    {
        this.visibilities = visibilities;
    }

    @Override
    public void init(Context context, T playListTune)
    {
        super.init(context, playListTune);
        log.debug("init() invoked");
        this.holder = new ControllerHolder();
    }

    @Override
    protected View getExtraView(int pos)
    {
        log.debug("getControllerLayout() invoked");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the base view decides where the strip is attached.
        View view = inflater.inflate(R.layout.fragment_playlist_adapter_controller, null);

        holder.playButton = (ImageView)view.findViewById(R.id.player_controller_play);
        holder.pauseButton = (ImageView)view.findViewById(R.id.player_controller_pause);
        holder.buyButton = (ImageView)view.findViewById(R.id.player_controller_buy);
        holder.assignToneButton = (ImageView) view.findViewById(R.id.player_controller_assign_tone);
        holder.deleteButton = (ImageView) view.findViewById(R.id.player_controller_delete);

        // The tag is the `Integer` that `TunePlayListAdapter.onClick` casts back to find the row's
        // item.
        holder.playButton.setTag(pos);
        holder.pauseButton.setTag(pos);
        holder.buyButton.setTag(pos);
        holder.assignToneButton.setTag(pos);
        holder.deleteButton.setTag(pos);

        if (visibilities != null)
        {
            // `bindItem` resets play visibility from `isFavourite` each time it runs, replacing
            // `visibilities[0]`.
            holder.playButton.setVisibility(visibilities[0]);
            holder.buyButton.setVisibility(visibilities[1]);
            holder.assignToneButton.setVisibility(visibilities[2]);
            holder.deleteButton.setVisibility(visibilities[3]);
        }

        // The returned view is tagged with this item view itself.
        view.setTag(this);
        return view;
    }

    @Override
    public void bindItem(int pos, T playListTune)
    {
        super.bindItem(pos, playListTune);
        // Refreshed on every bind, so a click reports the position last bound.
        holder.playButton.setTag(pos);
        holder.pauseButton.setTag(pos);
        holder.buyButton.setTag(pos);
        holder.assignToneButton.setTag(pos);
        holder.deleteButton.setTag(pos);

        // The favourite flag doubles as the playing flag, set by
        // `TunePlayListAdapter.updatePlayStatus`; a playing row shows pause instead of play.
        if (playListTune.isFavourite())
        {
            holder.pauseButton.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);
        }
        else
        {
            holder.pauseButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCallback(ClickHandler clickHandler)
    {
        super.setCallback(clickHandler);
        // The handler must also be a `View.OnClickListener`, or the cast throws.
        holder.playButton.setOnClickListener((View.OnClickListener)clickHandler);
        holder.pauseButton.setOnClickListener((View.OnClickListener)clickHandler);
        holder.buyButton.setOnClickListener((View.OnClickListener)clickHandler);
        holder.assignToneButton.setOnClickListener((View.OnClickListener) clickHandler);
        holder.deleteButton.setOnClickListener((View.OnClickListener) clickHandler);
    }
}
