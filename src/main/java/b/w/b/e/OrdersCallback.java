/*
 * Fills the order list screen from the past-orders reply. It clears and refills the activity's own
 * orders list in place, so anything holding that list sees the new rows; it then ends the
 * pull-to-refresh and hands the list to showOrders. A status other than "1" still reaches
 * showOrders, with an empty list. A malformed reply, like a failed request, goes through onError,
 * which closes the loading dialog and refresh, resets loadMode to "normal" and shows a failure
 * message.
 */
package b.w.b.e;

import android.util.Log;

import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import b.w.b.u.Order;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply of PAST_ORDER_URL (status "1", orders = the user's orders, newest first): shows them, or
 * the empty view when there are none.
 */
public class OrdersCallback implements ApiRequest.ApiCallback {
    private final OrderListActivity activity;

    public OrdersCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ArrayList<Order> list = activity.orders;
        list.clear();
        try {
            JSONObject reply = new JSONObject(response);
            if ("1".equals(reply.optString("status"))) {
                JSONArray orders = reply.getJSONArray("orders");
                // Missing fields become "" through optString rather than failing; only a missing
                // or malformed orders array or entry aborts the parse.
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject o = orders.getJSONObject(i);
                    Order order = new Order();
                    order.orderId = o.optString("order_id");
                    order.restaurantName = o.optString("restaurant_name");
                    order.status = o.optString("order_status");
                    order.orderDate = OrderListActivity.formatOrderDate(activity, o.optString("order_date"));
                    order.totalAmount = o.optString("grand_total");
                    order.currencySymbol = o.optString("currency_symbol");
                    list.add(order);
                }
            }
        } catch (JSONException e) {
            Log.e("orders", "bad reply", e);
            list.clear();
            // The adapter learns of the emptied list before the error message, so rows from an
            // earlier load are not left showing.
            if (activity.orderAdapter != null) activity.orderAdapter.notifyDataSetChanged();
            onError();
            return;
        }
        activity.refreshLayout.finishRefresh();
        OrderListActivity.showOrders(activity, list);
    }

    @Override
    public void onError() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.refreshLayout.finishRefresh();
        activity.loadMode = "normal";
        AppUtils.showMessage(activity, activity.getString(R.string.order_list_load_failed));
    }
}
