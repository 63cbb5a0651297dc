/*
 * Hosts a GroupView showing a group's members and reports group request results. onSuccess and
 * onFailure post to the UI thread through the hosting activity, dismiss the progress bar and toast
 * the result's description. onDelete passes the removed member up to the parent as
 * DELETE_GROUPMEMBER.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talvemex.mytune.MainActivity;

public class GroupFragment extends MyTuneCommonFragment<ConfigurationInfo> implements DataCallback<ConfigurationInfo>, View.OnClickListener, GroupMemberListener {
    private static final Logger logger = Logger.getLogger(GroupFragment.class);

    private BaseView groupView;

    public GroupFragment() {
        logger.debug("GroupFragment() invoked");
    }

    @Override
    public void init(Context context, ConfigurationInfo data) {
        super.init(context, data);
        logger.debug("init() invoked");
        // Created after the base init; until then getBaseView returns null.
        groupView = new GroupView(context);
    }

    @Override
    public BaseView<ConfigurationInfo> getBaseView() {
        return groupView;
    }

    @Override
    public void onClick(View view) {
        logger.debug("onClick() invoked");
    }

    @Override
    public void onSuccess(final ConfigurationInfo obj) {
        logger.debug("onSuccess() invoked");
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // View work is posted through runOnUiThread, which requires the context to be a
                // MainActivity for the cast to succeed.
                getBaseView().getProgressBar().dismiss();
                getBaseView().showToast(obj.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onFailure(final ConfigurationInfo obj) {
        logger.error("onFailure() invoked");
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseView().getProgressBar().dismiss();
                getBaseView().showToast(obj.getDescription(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onDelete(int position, ToneItem data) {
        logger.debug("onDelete() invoked: " + position);
        // The position is only logged; the parent receives just the item.
        notifyParent(RequestType.DELETE_GROUPMEMBER, data);
    }
}
