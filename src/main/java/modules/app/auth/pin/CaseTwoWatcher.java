package modules.app.auth.pin;

import com.lantevex.melrivo_auth.views.LayoutCases;

/** Cell 2 of the PIN row. */
public class CaseTwoWatcher extends CaseWatcher {
    public CaseTwoWatcher(LayoutCases cases) {
        super(cases, cases.case1, cases.case3);
    }
}
