/*
 * Gson model of pack status: the CRBT and RRBT status strings and their service expiry dates. The
 * expiry getters reformat on every call from the stored raw strings. Those strings are never
 * changed, so repeated calls give the same text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PackStatus extends BaseModel {
    private static Logger LOG = Logger.getLogger(PackStatus.class);

    @SerializedName("activeCRBTStatus")
    private String activeCrbtStatus;

    @SerializedName("activeRRBTStatus")
    private String activeRrbtStatus;

    @SerializedName("crbtServiceExpiry")
    private String crbtServiceExpiry;

    @SerializedName("rrbtServiceExpiry")
    private String rrbtServiceExpiry;

    // Formats a yyyy-MM-dd date as dd/MM/yyyy, one day earlier; returns the input if it cannot be parsed.
    private String formatDate(String in) {
        if (in != null && !in.isEmpty()) {
            DateFormat inDf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            DateFormat outDf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            // Non-lenient parsing rejects out-of-range parts, such as a month of 13, instead of
            // rolling them over.
            inDf.setLenient(false);
            outDf.setLenient(false);

            try {
                Calendar c = Calendar.getInstance();
                c.setTime(inDf.parse(in));
                // Steps back one calendar day, so the first of a month becomes the last day of the
                // month before. This also works across year ends.
                c.add(Calendar.DATE, -1);
                in = outDf.format(c.getTime());
            } catch (Exception e) {
                // Errors are only logged. Null or empty input skips all of this and is returned as
                // it is.
                LOG.error("Error :"+e.fillInStackTrace());
            }
        }

        return in;
    }

    public String getActiveCrbtStatus() {
        return activeCrbtStatus;
    }

    public String getActiveRrbtStatus() {
        return activeRrbtStatus;
    }

    public String getCrbtServiceExpiry() {
        return formatDate(crbtServiceExpiry);
    }

    public String getRrbtServiceExpiry() {
        return formatDate(rrbtServiceExpiry);
    }
}
