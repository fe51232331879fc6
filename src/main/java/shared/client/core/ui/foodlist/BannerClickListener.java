package shared.client.core.ui.foodlist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The store's banner: opens the page it links to, when it has one. */
public class BannerClickListener implements View.OnClickListener {
    private final String url;

    public BannerClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (url != null && !url.isEmpty()) {
            try {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No installed app can open this link; ignore the tap.
            }
        }
    }
}
