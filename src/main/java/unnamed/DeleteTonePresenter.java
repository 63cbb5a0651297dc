/*
 * Runs the delete-confirmation dialog for one tone. Pressing OK closes the dialog, shows the
 * progress bar and passes the tone to DeleteToneModel. The model's answer returns to onSuccess or
 * onFailure, which switch to the UI thread to hide the progress bar and show the message. On
 * success the optional DeleteListener learns the deleted position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import mm.com.telenor.mytune.R;

public class DeleteTonePresenter extends DialogPresenter<Tone> implements View.OnClickListener,
		DataCallback<Tone> {

	private static final Logger log = Logger.getLogger( DeleteTonePresenter.class );
	private DeleteToneView view;
	private Tone tone;
	private Context context;
	private DeleteToneModel model;
	/**
	 * Optional; when null, no one is told of a deletion.
	 */
	private DeleteListener listener;

	public DeleteTonePresenter( Context context, Tone data ) {
		super(context, null);
		log.info("DeleteTonePresenter() invoked");
		this.context = context;
		this.tone = data;
		// getView() returns the field set in init, so init must already have run when this line
		// executes.
		getView().setData(data);
	}

	/**
	 * View work is posted through runOnUiThread, so context must be a BaseActivity or the cast
	 * fails.
	 */
	@Override
	public void onSuccess(final Tone tone) {
		log.info("onSuccess() invoked");
		((BaseActivity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getView().getProgressBar().dismiss();
				// The model echoes the tone passed to setData, so this is the position that tone
				// carried when the presenter was built.
				if(listener != null)
					listener.onPositionDeleted(tone.getPosition());
				ToastHelper.showToast(getView(), tone.getDescription(), Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void init(Context context, Tone data) {
		log.info( "init() invoked" );
		view = new DeleteToneView(context);
		model = new DeleteToneModel(context, this);
	}

	public void setListener(DeleteListener listener){
		this.listener = listener;
	}

	@Override
	public void onFailure(final Tone tone) {
		log.info("onFailure() invoked");
		((BaseActivity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getView().getProgressBar().dismiss();
				ToastHelper.showToast(getView(), tone.getDescription(), Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public ViewHolder<Tone> getView() {
		return view;
	}

	public DataListener<Tone> getModel() {
		return model;
	}

	@Override
	public void onClick( View v ) {
		if ( v.getId() == R.id.delete_cancel ) {
			dismiss();
		} else if (v.getId() == R.id.delete_ok) {
			dismiss();
			getView().getProgressBar().show(1);
			// The model's setData is what sends the delete request.
			getModel().setData(tone);
		}
	}

}
