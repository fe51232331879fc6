/*
 * Turns the addons reply into BasePack groups for the addons screen. onSuccess closes the loading
 * dialog. On status 1 it stores the parsed groups in activity.addons, then
 * CartAddonActvity.showAddons displays them; other statuses go to showMessage with the errors
 * text. parseGroups is static, so any addons JSON array is parsed the same way.
 */
package app.food.client.activities.booking;

import app.food.client.models.AddonItem;
import app.food.client.models.BasePack;
import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.bookingactivities.CartAddonActvity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reply to the addons request of the addons screen: shows the groups, or the server's refusal. */
public class AddonsResponseHandler implements ApiRequest.ApiCallback {
    private final CartAddonActvity activity;

    public AddonsResponseHandler(CartAddonActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // getString throws if status is missing, which ends in the catch with nothing shown;
            // the comparison ignores case.
            if (json.getString("status").equalsIgnoreCase("1")) {
                // Assigned before showAddons and then passed to it, so the screen's addons field
                // and the displayed groups are the same list.
                activity.addons = parseGroups(json.getJSONArray("addons"));
                CartAddonActvity.showAddons(activity, activity.addons);
            } else {
                CartAddonActvity.showMessage(activity, activity, json.optString("errors"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        dismiss();
    }

    private void dismiss() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /** The addon groups of an addons reply, each choice knowing its group (packId). */
    public static ArrayList<BasePack> parseGroups(JSONArray groups) throws JSONException {
        ArrayList<BasePack> packs = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            BasePack pack = new BasePack();
            pack.id = group.getString("_id");
            pack.name = group.getString("name");
            pack.type = group.getString("type");
            // choice_type, min and max are optional: missing values give an empty string and 0, so
            // a group without choice_type is not treated as "single" by
            // AddonChildClickListener.toggle.
            pack.choiceType = group.optString("choice_type");
            pack.minSelection = group.optInt("min");
            pack.maxSelection = group.optInt("max");
            // items is required; a group without it throws, and the whole reply is dropped along
            // with the groups already parsed, leaving activity.addons unchanged.
            JSONArray items = group.getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                JSONObject choice = items.getJSONObject(j);
                AddonItem item = new AddonItem();
                item.id = choice.getString("_id");
                item.name = choice.getString("name");
                item.price = choice.optString("price");
                item.description = choice.optString("description");
                // Each choice records its group's id, so it identifies its group without the pack
                // around it.
                item.packId = pack.id;
                pack.items.add(item);
            }
            packs.add(pack);
        }
        return packs;
    }
}
