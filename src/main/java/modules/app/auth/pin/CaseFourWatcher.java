package modules.app.auth.pin;

import com.lantevex.melrivo_auth.views.LayoutCases;

/** Cell 4 of the PIN row. */
public class CaseFourWatcher extends CaseWatcher {
    public CaseFourWatcher(LayoutCases cases) {
        super(cases, cases.case3, cases.case5);
    }
}
