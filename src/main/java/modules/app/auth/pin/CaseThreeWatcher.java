package modules.app.auth.pin;

import com.lantevex.melrivo_auth.views.LayoutCases;

/** Cell 3 of the PIN row. */
public class CaseThreeWatcher extends CaseWatcher {
    public CaseThreeWatcher(LayoutCases cases) {
        super(cases, cases.case2, cases.case4);
    }
}
