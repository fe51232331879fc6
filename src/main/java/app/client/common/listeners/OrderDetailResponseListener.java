/*
 * Handles the order-details reply. It dismisses the progress dialog, checks the status, then
 * copies the order into the activity's stored values and views. Finally it rebuilds the shared
 * food list the reorder button later reads. Views and values are written in field order, so a
 * missing "billing" object or "foods" array stops the fill partway, after the header and status
 * views are already set.
 */
package app.client.common.listeners;

import android.util.Log;
import android.view.View;

import app.client.common.models.FoodItem;
import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Reply of ORDER_DETAIL_URL (status "1", response = the order with its food lines and bill): fills
 * the order details screen through its static setters and getters.
 */
public class OrderDetailResponseListener implements ApiRequest.ApiCallback {
    /**
     * The screen being filled; all access goes through its static setters and getters.
     */
    private final OrderDetailActivity activity;
    /**
     * Formats every bill amount, so the number of decimals shown depends on the format the caller
     * passes.
     */
    private final DecimalFormat format;

    public OrderDetailResponseListener(OrderDetailActivity activity, DecimalFormat format) {
        this.activity = activity;
        this.format = format;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed first, so the dialog closes even when the reply turns out bad.
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            // A missing status reads as "" and is treated as a failure. The server's errors text
            // is shown, and the screen keeps whatever it showed before.
            if (!"1".equals(reply.optString("status"))) {
                AppUtils.showMessage(activity, reply.optString("errors"));
                return;
            }
            // getJSONObject throws when "response" is missing. The exception is only logged, and
            // the screen stays unfilled.
            show(reply.getJSONObject("response"));
        } catch (JSONException e) {
            Log.e("orderDetail", "bad reply", e);
        }
    }

    @Override
    public void onError() {
        dismissProgress();
        // Network failure only shows a message; the stored order values are left as they were.
        AppUtils.showMessage(activity, activity.getString(R.string.order_detail_load_failed));
    }

    /**
     * Fills the screen from one order object. Text fields use optString, so a missing key becomes
     * "". "billing" and "foods" are required, and a missing one throws to onSuccess.
     */
    private void show(JSONObject order) throws JSONException {
        OrderDetailActivity a = activity;
        String currency = order.optString("currency_symbol");
        String status = order.optString("order_status");
        OrderDetailActivity.setOrderNumber(a, order.optString("order_number"));
        OrderDetailActivity.setOrderAction(a, status);
        OrderDetailActivity.setOrderDate(a, order.optString("order_date"));
        OrderDetailActivity.setRestaurantName(a, order.optString("restaurant_name"));
        OrderDetailActivity.setRestaurantLatitude(a, order.optString("restaurant_lat"));
        OrderDetailActivity.setRestaurantLongitude(a, order.optString("restaurant_lng"));
        OrderDetailActivity.setUserLatitude(a, order.optString("user_lat"));
        OrderDetailActivity.setUserLongitude(a, order.optString("user_lng"));
        OrderDetailActivity.setDriverName(a, order.optString("driver_name"));
        OrderDetailActivity.setDriverNumber(a, order.optString("driver_phone"));
        OrderDetailActivity.setDriverImage(a, order.optString("driver_image"));
        OrderDetailActivity.setTrackingId(a, order.optString("tracking_id"));
        OrderDetailActivity.setBearingValue(a, order.optString("bearing"));
        String method = order.optString("payment_method");
        OrderDetailActivity.setPaymentMethod(a, method);
        OrderDetailActivity.setPaymentStatus(a, order.optString("payment_status"));
        // Any non-empty method other than "cash", compared case-insensitively, counts as a paid
        // order. An empty method counts as unpaid.
        OrderDetailActivity.setHasPayment(a, !method.isEmpty() && !"cash".equalsIgnoreCase(method));

        OrderDetailActivity.getOrderNumberView(a).setText(a.getString(R.string.order_detail_number, order.optString("order_number")));
        // Underscores become spaces before capitalizing. For example, "driver_pickedup" becomes
        // "driver pickedup", and capitalizeWords then formats that text.
        OrderDetailActivity.getOrderStatusView(a).setText(OrderDetailActivity.capitalizeWords(a, status.replace('_', ' ')));
        OrderDetailActivity.getRestaurantNameView(a).setText(order.optString("restaurant_name"));
        OrderDetailActivity.getRestaurantAddressView(a).setText(order.optString("restaurant_address"));
        OrderDetailActivity.getUserAddressTypeView(a).setText(OrderDetailActivity.capitalizeWords(a, order.optString("address_type")));
        OrderDetailActivity.getUserAddressView(a).setText(order.optString("delivery_address"));

        String driver = order.optString("driver_name");
        OrderDetailActivity.getDriverNameView(a).setText(driver);
        // With no driver assigned yet, the name and the view below it are hidden instead of
        // showing an empty line.
        OrderDetailActivity.getDriverNameView(a).setVisibility(driver.isEmpty() ? View.GONE : View.VISIBLE);
        OrderDetailActivity.getBelowNameView(a).setVisibility(driver.isEmpty() ? View.GONE : View.VISIBLE);

        // Only these two exact lowercase statuses count as finished. Any other value, including
        // "", keeps tracking visible.
        boolean finished = "delivered".equals(status) || "cancelled".equals(status);
        OrderDetailActivity.getTrackOrderView(a).setVisibility(finished ? View.GONE : View.VISIBLE);
        OrderDetailActivity.getProcessingView(a).setVisibility(finished ? View.GONE : View.VISIBLE);
        // the server lets an order be cancelled until the driver has picked it up
        boolean cancellable = !finished && !"driver_pickedup".equals(status);
        OrderDetailActivity.getCancelView(a).setVisibility(cancellable ? View.VISIBLE : View.GONE);

        // Required; a missing "billing" object stops the fill here, after the header views are
        // already set.
        JSONObject bill = order.getJSONObject("billing");
        OrderDetailActivity.setItemTotal(a, bill.optString("item_total"));
        OrderDetailActivity.setOfferDiscount(a, bill.optString("offer_discount"));
        OrderDetailActivity.setNightFare(a, bill.optString("night_fee"));
        OrderDetailActivity.setSurgeFare(a, bill.optString("surge_fee"));
        OrderDetailActivity.setOrderPrice(a, bill.optString("grand_total"));
        // Each amount is the currency, a space, then the formatted number. With "$" and a "0.00"
        // format, 12.5 is shown as "$ 12.50".
        OrderDetailActivity.getItemTotalView(a).setText(amount(currency, bill, "item_total"));
        OrderDetailActivity.getDeliveryChargeView(a).setText(amount(currency, bill, "delivery_amount"));
        OrderDetailActivity.getServiceTaxView(a).setText(amount(currency, bill, "service_tax"));
        OrderDetailActivity.getOfferDiscountView(a).setText(amount(currency, bill, "offer_discount"));
        OrderDetailActivity.getNightFareView(a).setText(amount(currency, bill, "night_fee"));
        OrderDetailActivity.getSurgeFareView(a).setText(amount(currency, bill, "surge_fee"));
        OrderDetailActivity.getServiceChargeView(a).setText(amount(currency, bill, "service_charge"));
        OrderDetailActivity.getTotalAmountView(a).setText(amount(currency, bill, "grand_total"));

        @SuppressWarnings("unchecked")
        ArrayList<FoodItem> foods = OrderDetailActivity.getFoodItems(a);
        // Cleared and refilled in place because the activity and the reorder listener keep this
        // same list instance.
        foods.clear();
        int count = 0;
        JSONArray lines = order.getJSONArray("foods");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            FoodItem item = new FoodItem();
            item.foodId = line.optString("food_id");
            item.foodName = line.optString("name");
            item.quantity = line.optString("quantity");
            item.price = line.optString("price");
            item.totalPrice = line.optString("total");
            item.currencySymbol = currency;
            // Taken from the order, not the line, so every line carries the same restaurant.
            item.restaurantId = order.optString("restaurant_id");
            item.restaurantName = order.optString("restaurant_name");
            // Sums quantities for the food count. A numeric string such as "2" is coerced, and a
            // missing or non-numeric quantity adds 0. Lines of 2 and 3 give "5".
            count += line.optInt("quantity", 0);
            foods.add(item);
        }
        OrderDetailActivity.setFoodCount(a, String.valueOf(count));
        OrderDetailActivity.populateFoodList(a, foods);
    }

    private String amount(String currency, JSONObject bill, String key) {
        // A missing or non-numeric amount becomes 0, so the view still shows the currency and a
        // zero amount.
        return currency + " " + format.format(bill.optDouble(key, 0));
    }

    private void dismissProgress() {
        // Tolerates a dialog that was never created or is already closed.
        if (OrderDetailActivity.getProgressDialog(activity) != null && OrderDetailActivity.getProgressDialog(activity).isShowing()) {
            OrderDetailActivity.getProgressDialog(activity).dismiss();
        }
    }
}
