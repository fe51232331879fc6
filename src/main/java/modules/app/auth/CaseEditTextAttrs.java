package modules.app.auth;

/** The attributes a PIN cell (CaseEditText) reads: index 0 is its maximum length. */
public final class CaseEditTextAttrs {
    public static final int[] CASE_EDIT_TEXT = {android.R.attr.maxLength};

    private CaseEditTextAttrs() {
    }
}
