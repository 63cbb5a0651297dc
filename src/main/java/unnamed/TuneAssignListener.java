/*
 * Notified by `AssignTonePresenter` after an assignment succeeds, with the presenter's own tone.
 */
package unnamed;

public interface TuneAssignListener
{
    void onTuneAssigned(Tone tuneInfo);
}
