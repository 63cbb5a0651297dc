/*
 * Song details dialog built on PlayListView that also registers its view handler as the dialog's
 * dismiss listener. The handler must implement DialogInterface.OnDismissListener, or the cast in
 * addHandlers fails.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public class SongDetailsDialog extends PlayListView {
    private static final Logger logger = Logger.getLogger(SongDetailsDialog.class);

    public SongDetailsDialog(Context context) {
        super(context);
    }

    @Override
    public void addHandlers(ViewHandler viewHandler) {
        super.addHandlers(viewHandler);
        setOnDismissListener((DialogInterface.OnDismissListener) viewHandler);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
