package app.food.client.activities.booking;

import app.food.client.listeners.booking.StripePaymentResponseListener;

import com.lantevex.yassirfoodclient.activities.bookingactivities.CardListActivity;

/** Reply of the payment with a saved card: the same as a new card's. */
public class CardPaymentResponseHandler extends StripePaymentResponseListener {
    public CardPaymentResponseHandler(CardListActivity activity) {
        super(activity, activity.progressDialog);
    }
}
