/*
 * Turns a delete action on a favourites list row into a DELETE_FAVOURITES request to the parent,
 * copying the row's fields into a new Tone.
 */
package unnamed;

public class FavoritesMyTuneListFragment extends ToneListFragment {
    private static final Logger LOG = Logger.getLogger(FavoritesMyTuneListFragment.class);

    @Override
    public void onDelete(int position, ToneItem toneItem) {
        LOG.debug("onDelete() invoked");
        LOG.debug("Id: "+toneItem.getToneId()+", ToneName: "+toneItem.getToneName()+
                ", ArtistName: "+toneItem.getArtistName()+", ToneUrl: "+toneItem.getToneUrl()
                +", ImageUrl: "+toneItem.getImageUrl());
        onPause();

        Tone tone = new Tone();
        // The row index is copied along with the identifying fields, so the parent receives the
        // position as well as the tone.
        tone.setPosition(position);
        tone.setToneId(toneItem.getToneId());
        tone.setToneUrl(toneItem.getToneUrl());
        tone.setPreviewImageUrl(toneItem.getImageUrl());
        tone.setToneName(toneItem.getToneName());
        tone.setArtistName(toneItem.getArtistName());

        notifyParent(RequestType.DELETE_FAVOURITES, tone);
    }
}
