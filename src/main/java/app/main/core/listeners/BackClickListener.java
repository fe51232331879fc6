package app.main.core.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.fragment.HomeFragment;

/** Back button of the store list: the host screen goes back (home tab, or the previous screen). */
public class BackClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    public BackClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requireActivity().onBackPressed();
    }
}
