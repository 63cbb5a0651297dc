package unnamed;

/**
 * Content languages. The id is the name the server and the settings use for the language.
 */
public enum Language {
    ENGLISH("English"),
    BURMESE("Burmese"),
    ZAWGYI("Zawgyi");

    private final String languageID;

    Language(String languageID) {
        this.languageID = languageID;
    }

    public String getLanguageID() {
        return languageID;
    }
}
