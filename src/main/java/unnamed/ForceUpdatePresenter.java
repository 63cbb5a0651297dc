/*
 * Presents the force-update dialog: init creates the ForceUpdateView that getView returns. A tap
 * on the dialog's continue button is passed to the ForceUpdateListener given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import mm.com.telenor.mytune.R;

public class ForceUpdatePresenter extends DialogPresenter<BaseModel> implements View.OnClickListener
{
	private static final Logger log = Logger.getLogger (ForceUpdatePresenter.class);

	private final ForceUpdateListener listener;

	private ForceUpdateView view;

	private Context context;

	public ForceUpdatePresenter (Context context, BaseModel data, ForceUpdateListener listener)
	{
		super (context, data);
		log.debug ("ForceUpdatePresenter() invoked");

		this.context = context;

		this.listener = listener;
	}

	@Override
	public void init (Context context, BaseModel data)
	{
		log.debug ("init() invoked");
		view = new ForceUpdateView (context);
	}

	@Override
	public ViewHolder<BaseModel> getView ()
	{
		return view;
	}

	@Override
	public void onClick (View view)
	{
		// Any other view id is ignored; listener must be non-null here or this call throws
		// NullPointerException.
		if (view.getId () == R.id.forceupdate_continue_button)
		{
			listener.onForceUpdate ();
		}
	}
}
