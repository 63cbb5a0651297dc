/*
 * Data holder for the user's session. SessionManager converts it to and from JSON with Gson, so
 * field names are the stored keys, and renaming a field loses its saved value on the next load.
 * Most fields start at Java's default values, and a few start with explicit values. It also
 * resolves configuration strings: getValue reads a key as given, and the localized getters add an
 * underscore and the primary or secondary language.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSettings {
	private String msisdn;
	private String serialNumber;
	private String subscriberId;
	private String deviceId;
	/**
	 * Because the class has a no-argument constructor, Gson keeps these initial values for any key
	 * missing from the stored JSON.
	 */
	private boolean registered = false;
	private long timestamp;
	/**
	 * Both are longs starting at 0 until set.
	 */
	private long expiryTime;
	private boolean notificationsEnabled = true;
	/**
	 * Balance and points are strings that start at "0", not numbers.
	 */
	private String balance = "0";
	private String points = "0";
	private String countryCode;
	private String operatorCode;

	/**
	 * favouriteIds, blockedIds, selectedTones and languageList start null until set;
	 * cachedMessages is the one list that starts empty.
	 */
	private List<String> favouriteIds;
	private List<String> blockedIds;

	/**
	 * Both start false and are saved along with the rest of the settings.
	 */
	private boolean profileLoaded = false;
	private boolean tonesSynced = false;

	/**
	 * Keys are plain names for getValue, or a name plus an underscore and a language for the
	 * localized getters; the map is null until set.
	 */
	private Map<String, ConfigurationValue> configurations;

	/**
	 * Both languages start as English; after a load, SessionManager also resets a null primary
	 * language.
	 */
	private Language language = Language.ENGLISH;
	private Language secondaryLanguage = Language.ENGLISH;

	/**
	 * SessionManager, not this class, copies these tokens into ApiHeaders on every load and save.
	 */
	private String accessToken;
	private String refreshToken;
	/**
	 * Both start false.
	 */
	private boolean loggedIn = false;
	private boolean loginRequired = false;
	private List<String> cachedMessages = new ArrayList<>();
	private List<String> selectedTones;
	private List<String> languageList;
	/**
	 * crbtStatus, rrbtStatus and activationStatus are strings starting at "0"; the matching pack
	 * names and expiry dates start null, and the times start at 0.
	 */
	private String crbtStatus = "0";
	private String rrbtStatus = "0";
	private String crbtPackName;
	private String rrbtPackName;
	private String crbtExpiryDate;
	private String rrbtExpiryDate;
	private long crbtTime;
	private long rrbtTime;
	private boolean subscribed = false;
	private String activationStatus = "0";
	private boolean dontShowAgain = false;


	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
    public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

    public void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}

    public void setFavouriteIds(List<String> favouriteIds) {
		this.favouriteIds = favouriteIds;
	}

	public void setConfigurations(Map<String, ConfigurationValue> configurations) {
		this.configurations = configurations;
	}

    public void setProfileLoaded(boolean profileLoaded) {
		this.profileLoaded = profileLoaded;
	}

	public void setExpiryTime(long expiryTime) {
		this.expiryTime = expiryTime;
	}

	public void setSecondaryLanguage(Language secondaryLanguage) {
		this.secondaryLanguage = secondaryLanguage;
	}

    public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

    public void setBlockedIds(List<String> blockedIds) {
		this.blockedIds = blockedIds;
	}

    public void setTonesSynced(boolean tonesSynced) {
		this.tonesSynced = tonesSynced;
	}

	public boolean isProfileLoaded() {
		return profileLoaded;
	}

    public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

    public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public boolean isTonesSynced() {
		return tonesSynced;
	}

	public String getSubscriberId() {
		return subscriberId;
	}

    public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

    public void setNotificationsEnabled(boolean notificationsEnabled) {
		this.notificationsEnabled = notificationsEnabled;
	}

    public String getDeviceId() {
		return deviceId;
	}

	public String getLocalizedValue(String key) {
		// Builds the lookup key from key, an underscore and the language's string form, so key
		// "title" becomes "title_" followed by that form. Requires configurations to be set and to
		// hold that key.
		return configurations.get(key + "_" + language).getValue();
	}

    public String getSerialNumber() {
		return serialNumber;
	}

	public String getSecondaryLocalizedValue(String key) {
		// Same lookup, using the secondary language, which is set separately from the primary one.
		return configurations.get(key + "_" + secondaryLanguage).getValue();
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getValue(String key) {
		// Uses the key as given, with no language suffix.
		return configurations.get(key).getValue();
	}

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isRegistered() {
		return registered;
	}

    public Language getLanguage() {
		return language;
	}

    public void setPoints(String points) {
        this.points = points;
    }

	public String getLanguageId() {
		// Delegates to Language, so it needs a non-null language; SessionManager's load ensures
		// this for stored data.
		return language.getLanguageID();
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Map<String, ConfigurationValue> getConfigurations() {
		return configurations;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

    public String getBalance() {
        return balance;
    }

    public String getPoints() {
		return points;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	/**
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public long getExpiryTime() {
		return expiryTime;
	}

	public boolean isNotificationsEnabled() {
		return notificationsEnabled;
	}

	public List<String> getBlockedIds() {
		return blockedIds;
	}

	public List<String> getFavouriteIds() {
		return favouriteIds;
	}

	public Language getSecondaryLanguage() {
		return secondaryLanguage;
	}

	public String getSecondaryLanguageId() {
		return secondaryLanguage.getLanguageID();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLoginRequired() {
		return loginRequired;
	}

	public void setLoginRequired(boolean loginRequired) {
		this.loginRequired = loginRequired;
	}

	public List<String> getCachedMessages() {
		return cachedMessages;
	}

	public void setCachedMessages(List<String> cachedMessages) {
		this.cachedMessages = cachedMessages;
	}

	public void setSelectedTones(List<String> selectedTones) {
		this.selectedTones = selectedTones;
	}

	public List<String> getLanguageList() {
		return languageList;
	}

	public void setLanguageList(List<String> languageList) {
		this.languageList = languageList;
	}

	public String getCrbtStatus() {
		return crbtStatus;
	}

	public void setCrbtStatus(String crbtStatus) {
		this.crbtStatus = crbtStatus;
	}

	public String getRrbtStatus() {
		return rrbtStatus;
	}

	public void setRrbtStatus(String rrbtStatus) {
		this.rrbtStatus = rrbtStatus;
	}

	public String getCrbtPackName() {
		return crbtPackName;
	}

	public void setCrbtPackName(String crbtPackName) {
		this.crbtPackName = crbtPackName;
	}

	public String getRrbtPackName() {
		return rrbtPackName;
	}

	public void setRrbtPackName(String rrbtPackName) {
		this.rrbtPackName = rrbtPackName;
	}

	public String getCrbtExpiryDate() {
		return crbtExpiryDate;
	}

	public void setCrbtExpiryDate(String crbtExpiryDate) {
		this.crbtExpiryDate = crbtExpiryDate;
	}

	public String getRrbtExpiryDate() {
		return rrbtExpiryDate;
	}

	public void setRrbtExpiryDate(String rrbtExpiryDate) {
		this.rrbtExpiryDate = rrbtExpiryDate;
	}

	public long getCrbtTime() {
		return crbtTime;
	}

	public void setCrbtTime(long crbtTime) {
		this.crbtTime = crbtTime;
	}

	public long getRrbtTime() {
		return rrbtTime;
	}

	public void setRrbtTime(long rrbtTime) {
		this.rrbtTime = rrbtTime;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

	public String getActivationStatus() {
		return activationStatus;
	}

	public void setActivationStatus(String activationStatus) {
		this.activationStatus = activationStatus;
	}

	public boolean isDontShowAgain() {
		return dontShowAgain;
	}

	public void setDontShowAgain(boolean dontShowAgain) {
		this.dontShowAgain = dontShowAgain;
	}
}
