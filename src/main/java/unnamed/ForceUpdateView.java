/*
 * Dialog view for the force-update prompt, laid out from fragment_forceupdate_dialog, whose only
 * wired control is the continue button; it builds no state from its BaseModel.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import mm.com.telenor.mytune.R;

public class ForceUpdateView extends TuneDialogView<BaseModel>
{
	private static final Logger log = Logger.getLogger (ForceUpdateView.class);

	private Context context;

	public ForceUpdateView (Context context)
	{
		super (context);
		log.debug ("ForceUpdateView() invoked");

		this.context = context;
	}

	@Override
	public Tone transform (BaseModel response)
	{
		return createState (response);
	}

	@Override
	public void addHandlers (ViewHandler handler)
	{
		log.debug ("addHandlers() invoked");

		// The button is looked up in the dialog window, so the layout must already be in it;
		// otherwise findViewById returns null and setOnClickListener throws. handler must also
		// implement View.OnClickListener.
		Button forceUpdateContinue = (Button) getWindow ().findViewById (R.id.forceupdate_continue_button);
		forceUpdateContinue.setOnClickListener ((View.OnClickListener) handler);
	}

	@Override
	public int getLayoutId ()
	{
		return R.layout.fragment_forceupdate_dialog;
	}

	public void setData (BaseModel model)
	{
		log.debug ("setData() invoked");
	}

	@Override
	public void init (Context context, BaseModel data)
	{
		log.debug ("init() invoked");

		super.init (context, data);
	}

	public Tone createState (BaseModel data)
	{
		// No state is built, so transform always returns null.
		return null;
	}
}
