package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.OrderListActivity;

/** Back arrow of the order history: the same as the back key (where to land depends on the tag). */
public class BackClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    public BackClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
