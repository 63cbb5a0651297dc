package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Tells whether a (URL-encoded) text is Burmese in Zawgyi encoding, Burmese in Unicode or neither,
 * from the Myanmar code points it holds, and reports the answer to its listener.
 */
public class LanguageDetector {
    private static final Logger LOG = Logger.getLogger(LanguageDetector.class);
    private final LanguageListener listener;

    public LanguageDetector(Context context, LanguageListener listener) {
        this.listener = listener;
    }

    public void detectLanguage(String encodedText) {
        String text = encodedText;
        try {
            text = URLDecoder.decode(encodedText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOG.error(e);
        }
        listener.onLanguageDetect(detect(text));
    }

    private static boolean isConsonant(char c) {
        return c >= '\u1000' && c <= '\u1021';
    }

    private static String detect(String text) {
        boolean burmese = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '\u1000' || c > '\u109F') {
                continue;
            }
            burmese = true;
            char prev = i > 0 ? text.charAt(i - 1) : ' ';
            char next = i + 1 < text.length() ? text.charAt(i + 1) : ' ';
            // Zawgyi's own glyph code points (stacked and variant forms) lie in 1060-1097.
            if (c >= '\u1060' && c <= '\u1097') {
                return "Zawgyi";
            }
            // Zawgyi types the vowel sign E and the medial RA (103B) before their consonant;
            // Unicode stores both after one.
            if ((c == '\u1031' || c == '\u103B') && isConsonant(next) && !isConsonant(prev) && (prev < '\u103B' || prev > '\u103E')) {
                return "Zawgyi";
            }
            // Zawgyi uses 1039 as the visible killer; in Unicode it only stacks a consonant.
            if (c == '\u1039' && !isConsonant(next)) {
                return "Zawgyi";
            }
        }
        return burmese ? "Unicode" : "Undefined";
    }
}
