/*
 * Declares the transaction-history GET. Every input, including the date range and language,
 * travels as a request header rather than a query parameter, next to the fixed app headers.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface TransactionsApi {

    //region Defining Methods For Transactions

    @GET("crbt/view-transactions-scm")
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })
    Call<ApiMessageResponse>
    getTransactions(@Header("accessToken") CharSequence accessToken,
                    @Header("deviceId") CharSequence deviceId,
                    @Header("msisdn") CharSequence msisdn,
                    @Header("fromDate") CharSequence fromDate,
                    @Header("toDate") CharSequence toDate,
                    @Header("language") CharSequence language);
    //endregion
}
