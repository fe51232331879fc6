package app.food.client.listeners.booking;

import android.widget.CompoundButton;

import com.lantevex.yassirfoodclient.activities.bookingactivities.AddCardActivity;

/** The "save this card" box: the payment then asks the server to keep the card (save_card yes). */
public class SaveCardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final AddCardActivity activity;

    public SaveCardCheckedChangeListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.saveCardFlag = checked ? "yes" : "no";
    }
}
