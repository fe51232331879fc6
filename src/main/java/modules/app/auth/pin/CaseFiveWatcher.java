package modules.app.auth.pin;

import com.lantevex.melrivo_auth.views.LayoutCases;

/** Cell 5 of the PIN row. */
public class CaseFiveWatcher extends CaseWatcher {
    public CaseFiveWatcher(LayoutCases cases) {
        super(cases, cases.case4, cases.case6);
    }
}
