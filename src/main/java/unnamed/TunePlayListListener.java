package unnamed;

/**
 * Callbacks for the per-row playlist controls.
 */
public interface TunePlayListListener
{
    void onPlay(PlayListTune playListTune);
    void onPause(PlayListTune playListTune);
    void onBuy(PlayListTune playListTune);
    void onDelete(int pos, PlayListTune itemAt);
    void onAssignTone(PlayListTune playListItem);
    void onShare(PlayListTune pos);
}
