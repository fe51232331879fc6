package modules.app.auth.pin;

import com.lantevex.melrivo_auth.views.LayoutCases;

/** Cell 6 of the PIN row. */
public class CaseSixWatcher extends CaseWatcher {
    public CaseSixWatcher(LayoutCases cases) {
        super(cases, cases.case5, null);
    }
}
