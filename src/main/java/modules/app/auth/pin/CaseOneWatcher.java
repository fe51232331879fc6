package modules.app.auth.pin;

import com.lantevex.melrivo_auth.views.LayoutCases;

/** Cell 1 of the PIN row. */
public class CaseOneWatcher extends CaseWatcher {
    public CaseOneWatcher(LayoutCases cases) {
        super(cases, null, cases.case2);
    }
}
