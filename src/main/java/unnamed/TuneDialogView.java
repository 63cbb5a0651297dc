/*
 * Cancelable base for the tone dialogs. Subclasses show an item through `setData` and collect it
 * through `transform`. `createDialog` supplies a `ProgressDialog` built on the view's context.
 */
package unnamed;

import android.content.Context;

public abstract class TuneDialogView<T extends ApiResponse> extends DialogViewBase<T>
{
    private static final Logger log = Logger.getLogger(TuneDialogView.class);

    public TuneDialogView(Context context)
    {
        super(context);
        log.debug("MyToneDialogView() invoked");
        this.setCancelable(true);
    }

    @Override
    public void init(Context context, T item)
    {
        super.init(context, item);
    }

    public abstract void setData(T data);

    public abstract T transform(T data);

    @Override
    protected DialogBase createDialog()
    {
        return new ProgressDialog(context);
    }
}
