/*
 * Converts between the integer codes 1 to 3 and the login state names, and between codes 1 and 2
 * and the divider names.
 */
package zendesk.messaging.android.internal.model;

public final class MessageLogTypeUtil {
    /**
     * Maps 1, 2 and 3 to their names; for any other code, throw null raises a
     * NullPointerException.
     */
    public static String name(int i) {
        if (i == 1) {
            return "LoggedIn";
        }
        if (i != 2) {
            if (i != 3) {
                throw null;
            }
        } else {
            return "NeedsVerification";
        }
        return "LoggedOut";
    }

    /**
     * Same mapping as name, but an unknown code gives the text "null" rather than an exception.
     */
    public static String stringValueOf(int i) {
        if (i == 1) {
            return "LoggedIn";
        }
        if (i == 2) {
            return "NeedsVerification";
        }
        if (i != 3) {
            return "null";
        }
        return "LoggedOut";
    }

    /**
     * Code 1 gives "NewMessagesDivider" and 2 gives "TimeStampDivider"; any other code gives
     * "null".
     */
    public static String dividerStringValueOf(int i) {
        if (i == 1) {
            return "NewMessagesDivider";
        }
        if (i != 2) {
            return "null";
        }
        return "TimeStampDivider";
    }

    /**
     * The inverse of name: "NeedsVerification" gives 2. Matching is exact and case-sensitive, and
     * any unmatched text throws IllegalArgumentException.
     */
    public static int valueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        } else if (str.equals("LoggedIn")) {
            return 1;
        } else {
            if (str.equals("NeedsVerification")) {
                return 2;
            }
            if (str.equals("LoggedOut")) {
                return 3;
            }
            throw new IllegalArgumentException("No enum constant com.stripe.android.paymentsheet.state.LinkState.LoginState.".concat(str));
        }
    }
}
