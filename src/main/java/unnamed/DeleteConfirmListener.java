/*
 * Called by `ActivateTonePresenter` after the user presses OK in its dialog.
 */
package unnamed;

public interface DeleteConfirmListener
{
    void onDeleteConfirmed();
}
