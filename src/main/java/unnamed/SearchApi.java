/*
 * Declares the two tone-search GET endpoints. Both pass the search key, ids and page number as
 * headers and only perPageCount as a query parameter. The general search also sends a category
 * name, while the language-specific search moves the language into the query string and has no
 * category name.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Header values must be header-safe text, which is why the tasks URL-encode the search key before
 * passing it.
 */
public interface SearchApi {

    //region Defining Methods For Search

    @GET("crbt/search-tones")
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })
    Call<ApiMessageResponse>
    searchTones(@Header("accessToken") CharSequence accessToken,
                @Header("deviceId") CharSequence deviceId,
                @Header("searchKey") CharSequence searchKey,
                @Header("language") CharSequence language,
                @Header("categoryName") CharSequence categoryName,
                @Header("categoryId") int categoryId,
                @Header("toneId") int toneId,
                @Header("pageNo") int pageNo,
                @Query("perPageCount") int perPageCount,
                @Header("searchLanguage") CharSequence searchLanguage);

    /**
     * SearchSpecificTask calls this with category and tone ids of 0, the interface language and
     * the secondary language.
     */
    @GET("crbt/cdp-specific-language-search")
    @Headers ({
            "Accept-Encoding: application/json",
            "appId: YOUR_APP_ID",
            "appVersion: 1.1.6",
            "versionCode: 13"
    })
    Call<ApiMessageResponse>
    searchSpecificLanguage(@Header("accessToken") CharSequence accessToken,
                           @Header("deviceId") CharSequence deviceId,
                           @Header("searchKey") CharSequence searchKey,
                           @Query("language") CharSequence language,
                           @Header("categoryId") int categoryId,
                           @Header("toneId") int toneId,
                           @Header("pageNo") int pageNo,
                           @Query("perPageCount") int perPageCount,
                           @Header("searchLanguage") CharSequence searchLanguage);

    //endregion
}
