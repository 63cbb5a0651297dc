package unnamed;

/**
 * Receives the language found by LanguageDetector: "Zawgyi", "Unicode" (Burmese in Unicode) or
 * "Undefined" (no Burmese text).
 */
public interface LanguageListener {
    void onLanguageDetect(String language);
}
