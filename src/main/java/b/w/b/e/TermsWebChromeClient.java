package b.w.b.e;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lantevex.yassirfoodclient.activities.TermsWebActivity;

/** Shows the page's loading progress in the screen's bar, which goes away once the page is in. */
public class TermsWebChromeClient extends WebChromeClient {
    private final TermsWebActivity activity;

    public TermsWebChromeClient(TermsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
