/*
 * Builds the cuisine filter strip. On view creation it reads the selected delivery address from
 * the session, posts its latitude and longitude to the cuisine list endpoint, and turns each
 * returned cuisine into a FilterChoice and a CheckBox. The choices list is shared: each box writes
 * its ticked state back into its FilterChoice, then passes the whole list to the parent fragment
 * when that parent is a SelectionListener. clearSelection resets the same list and redraws the
 * boxes from it.
 */
package app.main.core.filter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lantevex.yassirfoodclient.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.food.client.models.SelectedAddress;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.main.core.filter.data.FilterChoice;
import app.main.core.helpers.SelectionListener;

/**
 * The cuisine strip above the store list: the cuisines served near the delivery place
 * (GET_CUISINE_FILTER_LIST); ticking one tells the parent list the choices (onFilterApplied).
 */
public class CategoryFragment extends Fragment {
    /**
     * Kept between redraws so showChoices can rebuild the boxes with their ticked state; each
     * successful load replaces it in full.
     */
    public final ArrayList<FilterChoice> choices = new ArrayList<>();
    /**
     * Null until onCreateView runs, which is why clearSelection checks it.
     */
    public LinearLayout choiceLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        choiceLayout = root.findViewById(R.id.fragment_category_LAY_choices);
        loadCategories();
        return root;
    }

    private void loadCategories() {
        SelectedAddress address = new SessionManager(requireContext()).getSelectedAddress();
        // Without a selected address no request is sent and the strip stays empty.
        if (address == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", address.latitude);
        params.put("longitude", address.longitude);
        new ApiRequest(requireContext()).sendRequest(getString(R.string.BASE_URL) + getString(R.string.GET_CUISINE_FILTER_LIST),
                Request.Method.POST, params, new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A reply whose status is not "1" is dropped, and so is one that
                            // arrives after the fragment has left its activity, since
                            // requireContext in showChoices throws once the fragment is detached.
                            if (!object.get("status").toString().equals("1") || !isAdded()) return;
                            JSONArray list = object.getJSONArray("cuisine_list");
                            // Clearing first drops the earlier choices and their ticks, so a
                            // reload shows every cuisine unticked.
                            choices.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject cuisine = list.getJSONObject(i);
                                choices.add(new FilterChoice(cuisine.getString("_id"), cuisine.getString("name")));
                            }
                            showChoices();
                        } catch (JSONException e) {
                            // A malformed reply is only logged, and the boxes on screen are not
                            // redrawn.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    private void showChoices() {
        // The old boxes are removed first so that a reload or clearSelection does not duplicate
        // them.
        choiceLayout.removeAllViews();
        for (FilterChoice choice : choices) {
            CheckBox box = new CheckBox(requireContext());
            box.setText(choice.name);
            // setChecked runs before the listener is attached, so restoring the state does not
            // notify the parent.
            box.setChecked(choice.selected);
            box.setOnCheckedChangeListener((button, checked) -> {
                choice.selected = checked;
                // The parent receives the whole list and must read each choice's selected flag
                // itself. The tick is still stored in the list when the parent is not a
                // SelectionListener.
                if (getParentFragment() instanceof SelectionListener) {
                    ((SelectionListener) getParentFragment()).onFilterApplied(choices);
                }
            });
            choiceLayout.addView(box);
        }
    }

    /** Unticks every cuisine (the filter dialog's options replace them) without reloading the list. */
    public void clearSelection() {
        for (FilterChoice choice : choices) choice.selected = false;
        // Before the view exists only the flags are cleared; the load started in onCreateView
        // later replaces the list anyway.
        if (choiceLayout != null) showChoices();
    }
}
