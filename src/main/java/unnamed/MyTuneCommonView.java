/*
 * Abstract common view over MyToneView that only logs construction and adds no behaviour of its
 * own.
 */
package unnamed;

import android.content.Context;

public abstract class MyTuneCommonView<T extends ApiResponse> extends MyToneView<T>
{
	private static final Logger log = Logger.getLogger (MyTuneCommonView.class);

	public MyTuneCommonView (Context context)
	{
		super (context);
		log.debug ("MyTuneCommonView() invoked");
	}
}
