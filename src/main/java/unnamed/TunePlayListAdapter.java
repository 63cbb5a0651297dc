/*
 * Adapter for tone rows that carry controller buttons. `createViewFactory` builds a
 * `ControllerItemView` with the current visibility flags. As the rows' single click handler,
 * `onClick` reads the row position from the button's tag and calls the `TunePlayListListener`
 * method that matches the button id. `updatePlayStatus` sets an item's favourite flag and
 * refreshes the list, so its row shows pause or play.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

import mm.com.telenor.mytune.R;

public class TunePlayListAdapter extends MyTuneListAdapter implements View.OnClickListener
{
    private static final Logger log = Logger.getLogger(TunePlayListAdapter.class);

    private TunePlayListListener listener;
    /**
     * Only factories created after `setVisibilityFlags` see new flags; null leaves the layout's
     * own visibilities.
     */
    protected int []visibilityFlags;

    public TunePlayListAdapter(Context context)
    {
        super(context);
        log.debug("NotificationListAdapter() invoked");
    }

    @Override
    public void init(Context context, ListItem item)
    {
        super.init(context, item);
    }

    @Override
    public ItemHolder createViewFactory()
    {
        return new ControllerItemView<>(visibilityFlags);
    }

    public void setListener(TunePlayListListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        log.debug("onClick() invoked");
        // The tag is the row position set by `ControllerItemView`; `setListener` must have been
        // called before any button is clicked.
        int pos = (Integer)v.getTag();
        if (v.getId() == R.id.player_controller_play)
        {
            listener.onPlay((ToneItem) items.get(pos));
        }
        else if (v.getId() == R.id.player_controller_pause)
        {
            listener.onPause((ToneItem) items.get(pos));
        }
        else if (v.getId() == R.id.player_controller_buy)
        {
            listener.onBuy((ToneItem) items.get(pos));

        }
        else if (v.getId() == R.id.player_controller_assign_tone)
        {
            listener.onAssignTone((ToneItem) items.get(pos));
        }
        else if (v.getId() == R.id.player_controller_delete)
        {
            listener.onDelete(pos, (ToneItem) items.get(pos));
        }
    }

    @Override
    public List<ToneItem> getItems()
    {
        return items;
    }

    public void updatePlayStatus(boolean isPlaying, ToneItem currentTune)
    {
        log.debug("updatePlayStatus() invoked");
        log.debug("IsPlaying : "+isPlaying+", currentTunePlayList: "+currentTune);
        currentTune.setFavourite(isPlaying);
        // Rebinding runs `ControllerItemView.bindItem`, which swaps play and pause for the changed
        // item.
        notifyDataSetChanged();
    }

    public void setVisibilityFlags(int[] visibilityFlags)
    {
        this.visibilityFlags = visibilityFlags;
    }
}
