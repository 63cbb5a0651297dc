/*
 * Declares the service-pack endpoints: a GET that reports pack status for the subscriber number,
 * and two form-encoded POSTs that deactivate or activate a named pack. Activation also needs a
 * tone id, a tone name and the language. ServiceSubscriptionTask picks one of these per feature
 * and supplies the pack names and tone values.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The status lookup sends msisdn as a header because a GET carries no form body, while the two
 * POSTs send it as a form field. All three carry the same fixed app headers plus the access token
 * and device id.
 */
public interface PackApi {

    //region Check the status of array of packs for an MSISDN

    @GET("crbt/pack-status")
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })
    Call<ApiMessageResponse>
    getPackStatus(@Header("accessToken") CharSequence accessToken,
                  @Header("deviceId") CharSequence deviceId,
                  @Header("msisdn") CharSequence msisdn);

    //endregion

    //region Deactivate an array of Service pack  for an MSISDN

    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })

    @POST("crbt/deactivate-pack")
    Call<ApiMessageResponse>
    deactivatePack(@Header("accessToken") CharSequence accessToken,
                   @Header("deviceId") CharSequence deviceId,
                   @Field("msisdn") CharSequence msisdn,
                   @Field("packName") CharSequence packName,
                   @Field("language") CharSequence language);

    //endregion

    //region Activate an Service pack for an MSISDN

    @FormUrlEncoded
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })

    @POST("crbt/activate-pack")
    Call<ApiMessageResponse>
    activatePack(@Header("accessToken") CharSequence accessToken,
                 @Header("deviceId") CharSequence deviceId,
                 @Field("msisdn") CharSequence msisdn,
                 @Field("toneId") CharSequence toneId,
                 @Field("language") CharSequence language,
                 @Field("toneName") CharSequence toneName,
                 @Field("packName") CharSequence packName);
    //endregion
}
