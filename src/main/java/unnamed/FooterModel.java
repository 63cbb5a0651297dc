/*
 * Presenter for the footer that hands the DataCallback to AbstractPresenter and keeps the Context;
 * its init, getData and setData do nothing.
 */
package unnamed;

import android.content.Context;

public class FooterModel<T extends ApiResponse> extends AbstractPresenter<T>
{
	private static final Logger log = Logger.getLogger (FooterModel.class);

	private Context context;

	public FooterModel (DataCallback callback, Context context)
	{
		super (callback);
		log.debug ("FooterModel() invoked");

		this.context = context;
	}

	@Override
	public void init (Context context, T data)
	{
	}

	@Override
	public void getData (T response)
	{
	}

	@Override
	public void setData (T data)
	{
	}
}
