/*
 * Receives row button actions that `TunePlayListAdapter` dispatches with the row's item.
 */
package unnamed;

public interface TunePlayListListener
{
    void onPlay(ToneItem playListTune);
    void onPause(ToneItem playListTune);
    void onBuy(ToneItem playListTune);
    void onDelete(int pos, ToneItem itemAt);
    void onAssignTone(ToneItem playListItem);
    void onShare(ToneItem playListTune);
}
