/*
 * Thin wrapper over ProfileDao for the user profile: saving and reading the profile image, and
 * creating the profile row.
 */
package unnamed;

import android.content.Context;

public class ProfileApi {

    private static Logger LOG = Logger.getLogger(ProfileApi.class);

    private Context context;

    public ProfileApi(Context context) {
        LOG.info("ProfileAPI() invoked");
        this.context = context;
    }


    /**
     * update Profile image in database
     */
    public OrderItem saveProfileImage(OrderItem orderItem){
        LOG.info("getProfileImage() invoked");
        return new ProfileDao(context).insertProfileImage(orderItem);
    }

    /**
     * create Profile
     */
    public void insert(){

        LOG.info("insert() invoked");

        // A profile is created only when isExist() reports false. The table is cleared first, and
        // the insert runs only if that delete returns true.
        if(!new ProfileDao(context).isExist()) {

            if(new ProfileDao(context).deleteProfile()){
                new ProfileDao(context).insertProfile(new OrderItem());
            }
        }
    }

    public OrderItem getProfileImage(OrderItem orderItem){
        LOG.info("getProfileImage() invoked");
        return new ProfileDao(context).getProfileImage(orderItem);
    }

}
