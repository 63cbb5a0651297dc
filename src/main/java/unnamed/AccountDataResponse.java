/*
 * Holds one server reply decoded by Gson. Each field is filled from the JSON key named in its
 * @SerializedName, and any key missing from the reply leaves that field null. Fields inherited
 * from BaseResponse are decoded the same way. The getters return the stored objects and lists
 * exactly as decoded, with no copying and no defaults, so callers must check each one for null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.talvemex.mytune.telenor.dto.transactions.TransactionsDto;

import java.util.List;

public class AccountDataResponse extends BaseResponse {
    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("downloadUrl")
    private String downloadUrl;

    @SerializedName("transactionDetailsList")
    private List<TransactionsDto> transactions;

    @SerializedName("banners")
    private List<Banner> banners;

    @SerializedName("faqList")
    private List<Faq> faqs;

    @SerializedName("settings")
    private AppSettings settings;

    @SerializedName("tones")
    private List<Tone> tones;

    @SerializedName("listToneApk")
    private List<ApkTone> apkTones;

    /**
     * Both songList and toneList decode to SearchedTone lists. getSongList reads this field and
     * getToneList reads the next one, so the two must not be swapped.
     */
    @SerializedName("songList")
    private List<SearchedTone> songs;

    @SerializedName("toneList")
    private List<SearchedTone> toneList;

    @SerializedName("searchList")
    private List<Tone> searchList;

    /**
     * countList is a single CountDetails object holding two lists, not a list itself.
     */
    @SerializedName("countList")
    private CountDetails countList;

    @SerializedName("manualBanners")
    private List<Tone> manualBanners;

    @SerializedName("packStatusDetails")
    private PackStatus packStatus;


    public CountDetails getCountList() {
        return countList;
    }

    public List<SearchedTone> getSongList() {
        return songs;
    }

    public List<TransactionsDto> getTransactions() {
        return transactions;
    }

    public List<Faq> getFaqs() {
        return faqs;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public List<Tone> getTones() {
        return tones;
    }

    public List<Tone> getSearchList() {
        return searchList;
    }

    public List<Tone> getManualBanners() {
        return manualBanners;
    }

    public PackStatus getPackStatus() {
        return packStatus;
    }

    public List<ApkTone> getApkTones() {
        return apkTones;
    }

    public List<SearchedTone> getToneList() {
        return toneList;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
