/*
 * Declares the Retrofit endpoints for deleting, editing and creating a caller group. Each is a
 * form-encoded POST with fixed app headers plus per-call access token and device id headers.
 * Member and tone details travel as strings that are already serialized, which UpdateGroupTask
 * fills with Gson JSON arrays. The group id is an int for deletion and text for editing, and
 * creation sends no id at all.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GroupApi {

    //region CRBT Group

    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })

    @POST("crbt/delete-group")
    Call<ApiMessageResponse>
    deleteGroup(@Header("accessToken") CharSequence accessToken,
                @Header("deviceId") CharSequence deviceId,
                @Field("msisdn") CharSequence msisdn,
                @Field("groupId") int groupId,
                @Field("groupName") CharSequence groupName,
                @Field("language") CharSequence language);

    /**
     * Editing identifies the owner through aPartyMsisdn rather than the msisdn field that deletion
     * uses. It takes the group id as text, so callers must convert a numeric id first.
     */
    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })

    @POST("crbt/edit-group")
    Call<ApiMessageResponse>
    editGroup(@Header("accessToken") CharSequence accessToken,
              @Header("deviceId") CharSequence deviceId,
              @Field("aPartyMsisdn") CharSequence aPartyMsisdn,
              @Field("groupName") CharSequence groupName,
              @Field("groupId") CharSequence groupId,
              @Field("groupDesc") CharSequence groupDesc,
              @Field("memberDetails") String memberDetails,
              @Field("toneDetails") String toneDetails,
              @Field("language") CharSequence language);

    /**
     * Creation sends the same fields as editing except groupId and groupDesc.
     */
    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })

    @POST("crbt/create-group")
    Call<ApiMessageResponse>
    createGroup(@Header("accessToken") CharSequence accessToken,
                @Header("deviceId") CharSequence deviceId,
                @Field("aPartyMsisdn") CharSequence aPartyMsisdn,
                @Field("groupName") CharSequence groupName,
                @Field("memberDetails") String memberDetails,
                @Field("toneDetails") String toneDetails,
                @Field("language") CharSequence language);

    //endregion
}
