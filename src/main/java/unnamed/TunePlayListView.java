/*
 * List view backed by `TunePlayListAdapter`. It hands its click handler to the adapter as the row
 * listener and passes on the control visibility flags. `transform` copies the details of the row
 * at a tone's position into that tone.
 */
package unnamed;

import android.content.Context;

public class TunePlayListView extends MyTuneListView
{
    private static final Logger log = Logger.getLogger(TunePlayListView.class);

    public TunePlayListView(Context context)
    {
        super(context);
        log.debug("MyTunePlayListView() invoked");
    }

    @Override
    public void addHandler(ClickHandler listHandler)
    {
        // The handler must also implement `TunePlayListListener`, or the cast throws.
        super.addHandler(listHandler);
        log.debug("addHandler () invoked");

        ((TunePlayListAdapter) adapter).setListener((TunePlayListListener) listHandler);
    }

    @Override
    protected AdapterBase getMyTuneListAdapter()
    {
        return new TunePlayListAdapter(context);
    }

    /**
     * Pass in the order play, buy, assign tone, delete, before the rows are built.
     */
    public void setControlVisibility(int ...visibilities)
    {
        ((TunePlayListAdapter) adapter).setVisibilityFlags(visibilities);
    }

    public ToneItem getTuneAt(int pos)
    {
        return ((TunePlayListAdapter)adapter).getItems().get(pos);
    }

    @Override
    public ApiResponse transform(ApiResponse item)
    {
        Tone listItem = (Tone)item;
        // `getPosition` must be a valid index; the passed tone is filled in place, and the expiry
        // date is copied as the row's formatted string.
        ToneItem childItem = ((TunePlayListAdapter)adapter).getItems().get(listItem.getPosition());
        listItem.setToneId(childItem.getToneId());
        listItem.setToneUrl(childItem.getToneUrl());
        listItem.setPreviewImageUrl(childItem.getPreviewImageUrl());
        listItem.setToneName(childItem.getToneName());
        listItem.setArtistName(childItem.getArtistName());
        listItem.setAlbumName(childItem.getAlbumName());
        listItem.setPrice(childItem.getPrice());
        listItem.setExpiryDate(childItem.getFormattedExpiryDate());
        return listItem;
    }
}
