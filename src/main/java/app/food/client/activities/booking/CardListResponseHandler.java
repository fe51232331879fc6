/*
 * Parses the saved-card reply into the card screen's shared savedCards list and then asks the
 * screen to show that list; an error reply only closes the progress dialog. The list is emptied
 * before parsing, so a reload replaces the old cards rather than adding to them.
 */
package app.food.client.activities.booking;

import app.food.client.models.SavedCard;
import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.bookingactivities.CardListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reply of the saved-card list: the cards go to the card screen's list. */
public class CardListResponseHandler implements ApiRequest.ApiCallback {
    private final CardListActivity activity;

    public CardListResponseHandler(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.progressDialog.dismiss();
        // On a parse error, the cards read before the bad entry stay in the list and are still
        // shown below.
        activity.savedCards.clear();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray cards = json.optJSONArray("cards");
            // A missing or non-array "cards" value gives null and ends with an empty list.
            for (int i = 0; cards != null && i < cards.length(); i++) {
                JSONObject object = cards.getJSONObject(i);
                SavedCard card = new SavedCard();
                card.cardNumber = object.getString("card_number");
                card.expMonth = object.getString("exp_month");
                card.expYear = object.getString("exp_year");
                card.customerId = object.getString("customer_id");
                activity.savedCards.add(card);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a JSON error too, so the screen always redraws with whatever was read.
        CardListActivity.showSavedCards(activity, activity.savedCards);
    }

    @Override
    public void onError() {
        // The list keeps its previous cards.
        activity.progressDialog.dismiss();
    }
}
