/*
 * Card-number field that picks a brand icon and name from the digits present, trying brands in a
 * fixed order so the first match wins. The constructor sets the icon once, then attaches
 * CardIconWatcher and the input filters.
 */
package jalvotra.editcard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.blongho.country_data.R;

public class EditCard extends EditText {

    public static final int ZERO;

    public String cardType = "UNKNOWN";

    static {
        ZERO = 0;
    }

    public EditCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateCardIcon();
        this.addTextChangedListener(new CardIconWatcher(this));
        // The 19-character cap counts the raw text including dashes, so 16 digits plus 3 dashes
        // fill it exactly.
        setFilters(new InputFilter[]{new CardDigitsFilter(this), new InputFilter.LengthFilter(19)});
    }

    public final void updateCardIcon() {
        // Dashes and outer spaces are dropped before matching, the same way getCardNumber strips
        // them.
        String cardNumb = getText().toString().replace("-", "").trim();
        // Any leading 4 is Visa and is tested first. matches() tests the whole string, so the
        // short prefix patterns fire only at exact lengths: "51" gives MasterCard, but "512" falls
        // through to UNKNOWN until all 16 digits are present.
        if (cardNumb.startsWith("4") || cardNumb.matches("4[0-9]{12}(?:[0-9]{3})?")) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vi, 0);
            cardType = "Visa";
        } else if (cardNumb.matches("^(?:5[1-5])") || cardNumb.matches("^(?:222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)") ||
                cardNumb.matches("^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$")) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mc, 0);
            cardType = "MasterCard";
        } else if (cardNumb.matches("^3[47][0-9]{0,13}")) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.am, 0);
            cardType = "American_Express";
        } else if (cardNumb.matches("^6(?:011|5)") || cardNumb.matches("^6(?:011|5[0-9]{1,2})[0-9]{0,12}")) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lantevex.yassirfoodclient.R.drawable.ds, 0);
            cardType = "Discover";
        } else if (cardNumb.matches("^2131|1800") || cardNumb.matches("^(?:2131|1800|35\\d{0,3})\\d{0,11}$")) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lantevex.yassirfoodclient.R.drawable.jcb, 0);
            cardType = "JCB";
        } else if (cardNumb.matches("^30[0-5]") || cardNumb.matches("^3(?:0[0-5]|[68][0-9])[0-9]{11}$")) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lantevex.yassirfoodclient.R.drawable.dc, 0);
            cardType = "Diners_Club";
        } else {
            // Reached when nothing matches, including an empty field.
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.lantevex.yassirfoodclient.R.drawable.card, 0);
            cardType = "UNKNOWN";
        }
    }

    public String getCardNumber() {
        return getText().toString().replace("-", "").trim();
    }

    public String getCardType() {
        return cardType;
    }
}
