/*
 * Favourites list whose delete action rebuilds a Tone from the clicked row and asks the parent to
 * remove it.
 */
package unnamed;

public class FavouriteToneListFragment extends PlayableToneListFragment {

    @Override
    public void onDelete(int position, ToneItem toneItem) {
        onPause();
        Analytics.sendAction(AnalyticsAction.FAVOURITES, AnalyticsAction.FAVOURITES_DELETE, context);
        // The new Tone carries the row position and copies the id, tone URL and image. The row
        // title becomes the tone name and the subtitle becomes the artist name.
        Tone tone = new Tone();
        tone.setPosition(position);
        tone.setToneId(toneItem.getId());
        tone.setToneUrl(toneItem.getToneUrl());
        tone.setPreviewImageUrl(toneItem.getImageUrl());
        tone.setToneName(toneItem.getTitle());
        tone.setArtistName(toneItem.getSubtitle());
        notifyParent(RequestType.DELETE_FAVOURITES, tone);
    }
}
