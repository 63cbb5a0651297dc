/*
 * Tone list fragment whose item clicks do nothing. Its delete action copies the item's fields,
 * plus the list position, into a new Tone and sends it to the parent as DELETE_ALLCALLER.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class PlaylistFragment extends ToneListFragment {
    private static final Logger logger = Logger.getLogger(PlaylistFragment.class);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDelete(int position, ToneItem item) {
        logger.debug("onDelete() invoked");
        logger.debug("Id: " + item.getToneId() + ", ToneName: " + item.getToneName() + ", ArtistName: " + item.getArtistName()
            + ", ToneUrl: " + item.getToneUrl() + ", ImageUrl: " + item.getPreviewImageUrl());
        onPause();
        // The new Tone carries the list position alongside the item fields, and the expiry date is
        // copied in its formatted form.
        Tone tone = new Tone();
        tone.setPosition(position);
        tone.setToneId(item.getToneId());
        tone.setToneUrl(item.getToneUrl());
        tone.setPreviewImageUrl(item.getPreviewImageUrl());
        tone.setToneName(item.getToneName());
        tone.setArtistName(item.getArtistName());
        tone.setAlbumName(item.getAlbumName());
        tone.setPrice(item.getPrice());
        tone.setExpiryDate(item.getFormattedExpiryDate());
        notifyParent(RequestType.DELETE_ALLCALLER, tone);
    }


}
