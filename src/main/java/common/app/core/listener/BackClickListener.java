/*
 * Finishes the activity hosting a CoBrandProductFragment on click; requireActivity throws if the
 * fragment is not attached.
 */
package common.app.core.listener;

import android.view.View;

import com.lantevex.yassirfoodclient.fragment.CoBrandProductFragment;

/** The co-brand list's back arrow closes its screen. */
public class BackClickListener implements View.OnClickListener {
    private final CoBrandProductFragment fragment;

    public BackClickListener(CoBrandProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requireActivity().finish();
    }
}
