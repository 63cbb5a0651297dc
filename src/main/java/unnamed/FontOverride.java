/*
 * Replaces the app's default fonts with one asset font chosen from the session language, by
 * writing Android's private static Typeface fields through reflection when the object is
 * constructed. The constructor picks the asset path, then hands off to one of two methods by API
 * level. Both set DEFAULT, DEFAULT_BOLD, the sDefaults style array and the SANS_SERIF, SERIF and
 * MONOSPACE typefaces, and the Lollipop path also swaps the system font map. Because these fields
 * are static, the change affects every later typeface lookup in the process, not just this object.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontOverride  {

    private static final Logger logger = Logger.getLogger(FontOverride.class);
    private String fontFamily;
    /**
     * Does nothing when preferences are null. When the language is none of the three checked
     * values, fontFamily stays null and that null path is passed to the asset loader.
     */
    public FontOverride (Context context){
        logger.debug("FontsOverrideApplication() invoked");
        try {
            if (SessionManager.getInstance(context).getPreferences() != null) {
                if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ENGLISH) {
                    fontFamily = "fonts/Helvetica-Normal.ttf";
                } else if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.BURMESE) {
                    fontFamily = "fonts/Myanmar3.ttf";

                } else if (SessionManager.getInstance(context).getPreferences().getLanguage() == Language.ZAWGYI) {
                    fontFamily = "fonts/ZawgyiOne.ttf";
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    overrideFontsHigherVersion(context);
                } else {
                    overrideFontsLowerVersion(context);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException exception) {
            logError(exception);
        } catch (Throwable exception) {
            logError(exception);
        }
    }

    /*For Android version 5.0 (Lollipop) and above*/
    private void overrideFontsHigherVersion(Context context) throws NoSuchFieldException, IllegalAccessException {
        logger.debug("setDefaultFont4HigherVersion() invoked");
        logger.debug("Font Family Name: "+ fontFamily);

        // Filled below and then installed as the whole system font map, so any family name not put
        // into it is no longer found there.
        Map<String, Typeface> newMap = new HashMap<>();

        // All seven typefaces are loaded before any field is written, so if the asset cannot be
        // loaded, nothing has been changed yet.
        Typeface customBoldTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);
        Typeface customItalicTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);
        Typeface customBoldItalicTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);
        Typeface customRegularTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);
        Typeface sansSeriftypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);
        Typeface serifTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);
        Typeface monoTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);

        Field defaultTypeface = Typeface.class.getDeclaredField("DEFAULT");
        defaultTypeface.setAccessible(true);
        // setAccessible is needed because these fields are not writable from app code; set with a
        // null target writes the static field.
        defaultTypeface.set(null, customRegularTypeface);

        Field defaultBoldTypeface = Typeface.class.getDeclaredField("DEFAULT_BOLD");
        defaultBoldTypeface.setAccessible(true);
        defaultBoldTypeface.set(null, customBoldTypeface);

        Field defaults = Typeface.class.getDeclaredField("sDefaults");
        defaults.setAccessible(true);

        // The array is indexed by style constant (NORMAL 0, BOLD 1, ITALIC 2, BOLD_ITALIC 3),
        // which is how Typeface.defaultFromStyle picks an entry, so this order must be kept.
        defaults.set(null, new Typeface[]{
                customRegularTypeface,
                customBoldTypeface,
                customItalicTypeface,
                customBoldItalicTypeface
        });

        Field sans = Typeface.class.getDeclaredField("SANS_SERIF");
        sans.setAccessible(true);
        sans.set(null, sansSeriftypeface);

        Field serif = Typeface.class.getDeclaredField("SERIF");
        serif.setAccessible(true);
        serif.set(null, serifTypeface);

        Field mono = Typeface.class.getDeclaredField("MONOSPACE");
        mono.setAccessible(true);
        mono.set(null, monoTypeface);

        newMap.put("sans-serif", customBoldTypeface);
        newMap.put("sans-serif", customBoldItalicTypeface);
        newMap.put("sans-serif", customItalicTypeface);
        newMap.put("sans-serif", customRegularTypeface);

        newMap.put("sans-serif-light", customRegularTypeface);
        newMap.put("sans-serif-light", customItalicTypeface);
        newMap.put("sans-serif-thin", sansSeriftypeface);
        newMap.put("sans-serif-thin", sansSeriftypeface);

        newMap.put("sans-serif-condensed", customRegularTypeface);
        newMap.put("sans-serif-condensed", customItalicTypeface);
        newMap.put("sans-serif-condensed", customBoldTypeface);
        newMap.put("sans-serif-condensed", customBoldItalicTypeface);

        newMap.put("sans-serif-medium", customRegularTypeface);
        newMap.put("sans-serif-medium", customItalicTypeface);

        newMap.put("sans-serif-black", customItalicTypeface);


        Field sSystemFontMap = Typeface.class.getDeclaredField("sSystemFontMap");
        sSystemFontMap.setAccessible(true);
        sSystemFontMap.set(null, newMap);

    }
    /**
     * Appends the exception's toString to the message; no stack trace is logged.
     */
    private void logError(Throwable exception) {
        logger.error("Error overriding font" + exception );
    }

    /*For Android versions below 5.0 (Lollipop)*/
    private void overrideFontsLowerVersion(Context context) throws NoSuchFieldException, IllegalAccessException {
        logger.debug("setDefaultFonts4LowerVersion() invoked");
        logger.debug("Font Family Name: "+ fontFamily);
        Typeface customBoldTypeface = Typeface.createFromAsset(context.getAssets(),fontFamily);
        Typeface customItalicTypeface = Typeface.createFromAsset(context.getAssets(),fontFamily);
        Typeface customBoldItalicTypeface = Typeface.createFromAsset(context.getAssets(),fontFamily);
        Typeface customRegularTypeface = Typeface.createFromAsset(context.getAssets(),fontFamily);

        Field defaultTypeface = Typeface.class.getDeclaredField("DEFAULT");
        defaultTypeface.setAccessible(true);
        defaultTypeface.set(null, customRegularTypeface);

        Field defaultBoldTypeface = Typeface.class.getDeclaredField("DEFAULT_BOLD");
        defaultBoldTypeface.setAccessible(true);
        defaultBoldTypeface.set(null, customBoldTypeface);

        Field defaults = Typeface.class.getDeclaredField("sDefaults");
        defaults.setAccessible(true);
        defaults.set(null, new Typeface[]{
                customRegularTypeface,
                customBoldTypeface,
                customItalicTypeface,
                customBoldItalicTypeface
        });

        // Unlike the Lollipop path, these typefaces are loaded after DEFAULT, DEFAULT_BOLD and
        // sDefaults are already replaced, so a failure here leaves those three changed.
        Typeface sansSerifTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);

        Field sans = Typeface.class.getDeclaredField("SANS_SERIF");
        sans.setAccessible(true);
        sans.set(null, sansSerifTypeface);

        Typeface serifTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);

        Field serif = Typeface.class.getDeclaredField("SERIF");
        serif.setAccessible(true);
        serif.set(null, serifTypeface);

        Typeface monospaceTypeface = Typeface.createFromAsset(context.getAssets(), fontFamily);

        Field mono = Typeface.class.getDeclaredField("MONOSPACE");
        mono.setAccessible(true);
        mono.set(null, monospaceTypeface);

    }

}
