/*
 * Each operation acts on the signed-in user's favourites. It reads the phone number from the
 * session, asks ProfileDao for that number's profile, and passes the profile id, which comes back
 * in the item's quantity, to a FavoritesDao call. The outcome travels in the result code of the
 * FavouriteResult that is returned. isToneExist runs a duplicate check and then a limit check, so
 * it can be used before adding a tone.
 */
package unnamed;

import android.content.Context;

import mm.com.telenor.mytune.R;

public class FavoritesApi {

    private static final Logger LOG = Logger.getLogger(FavoritesApi.class);

    private Context context;

    public FavoritesApi(Context context) {
        LOG.debug("FavoritesAPI() invoked");
        this.context = context;
    }

    /**
     * insert tone into favourites
     */
    public FavouriteResult insert(FavouriteResult favouriteResult){

        LOG.debug("insert() invoked");

        // The DAO's return value replaces favouriteResult below, so the tone is kept here and set
        // back afterwards; this keeps it on the object the caller receives.
        Tone tone = favouriteResult.getTone();

        OrderItem orderItem = new OrderItem();
        orderItem.setMsisdnB(SessionManager.getInstance(context).getPreferences().getMsisdn());
        // The returned item carries the profile id in quantity and the lookup status in resultCode.
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        favouriteResult = new FavoritesDao(context).insertFavourites(favouriteResult,orderItem.getQuantity());
        favouriteResult.setTone(tone);

        LOG.info("Status :" + favouriteResult.getResultCode());

        return favouriteResult;
    }


    /**
     * Return list of favourites along with status
     */
    public FavouriteResult getAll(FavouriteResult favouriteResult){
        LOG.info("getAll() invoked");

        OrderItem orderItem = new OrderItem();
        orderItem.setMsisdnB(SessionManager.getInstance(context).getPreferences().getMsisdn());
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        favouriteResult = new FavoritesDao(context).getAllFavourites(favouriteResult,orderItem.getQuantity());
        LOG.info("SQLStatus :" + favouriteResult.getResultCode());

        return favouriteResult;
    }


    /**
     * delete favourite Tone
     */
    public FavouriteResult delete(FavouriteResult favouriteResult){
        LOG.info("delete() invoked");

        OrderItem orderItem = new OrderItem();
        orderItem.setMsisdnB(SessionManager.getInstance(context).getPreferences().getMsisdn());
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        favouriteResult = new FavoritesDao(context).deleteFavourites(favouriteResult,orderItem.getQuantity());

        LOG.info("SQLStatus :" + favouriteResult.getResultCode());

        return favouriteResult;
    }

    public FavouriteResult isToneExist(FavouriteResult favouriteResult){
        LOG.info("isToneExist() invoked");

        OrderItem orderItem = new OrderItem();
        orderItem.setMsisdnB(SessionManager.getInstance(context).getPreferences().getMsisdn());
        orderItem = new ProfileDao(context).getProfileId(orderItem);

        // Only a found profile goes on to the checks; otherwise the lookup's own result code is
        // copied onto the result.
        if (orderItem.getResultCode() == ResultCode.SUCCESS) {
            favouriteResult = new FavoritesDao(context).checkDuplicateFavourite(favouriteResult,orderItem.getQuantity());

            // The limit is checked only when the duplicate check returns SUCCESS; any other code
            // from that check is returned unchanged.
            if(favouriteResult.getResultCode() == ResultCode.SUCCESS && new FavoritesDao(context).isFavouritesLimitReached(orderItem.getQuantity())){
                LOG.info("Limit Exceeds");
                // LIMIT_EXCEED replaces SUCCESS, and the localized limit message is stored in the
                // tone's description.
                favouriteResult.setResultCode(ResultCode.LIMIT_EXCEED);
                // getTone() must be non-null here.
                favouriteResult.getTone().setDescription(context.getResources().getString(R.string.add_favourites_limit_exceed));
            }
        } else {
            favouriteResult.setResultCode(orderItem.getResultCode());
        }

        return favouriteResult;
    }
}
