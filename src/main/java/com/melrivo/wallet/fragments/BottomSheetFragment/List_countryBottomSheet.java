/*
 * Shows a bottom sheet that fetches a list of currencies from the server and lets the user pick
 * one, reporting the pick through the callback given at construction. onCreateView inflates the
 * layout, starts a shimmer placeholder and enqueues the request. The Retrofit callback later
 * builds the adapter, swaps the placeholder for the list and stops the shimmer. A tap on any row
 * calls the callback and closes the sheet, so the callback must be non-null before the view is
 * built.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrivo.android.chat.R;
import com.melrivo.wallet.adapters.CountryAdapter;
import com.melrivo.wallet.entities.Curency;
import com.melrivo.wallet.server.Api;
import com.melrivo.wallet.server.ApiInterface;
import com.melrivo.wallet.utils.MycallbackBalance;
import com.melrivo.wallet.utils.OnItemClick;
import com.melrivo.wallet.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class List_countryBottomSheet extends BottomSheetDialogFragment {

    /**
     * Owned by the caller and held only in memory, not in the arguments; it is read only inside
     * the row click handler, after the response arrives.
     */
    public final MycallbackBalance mycallbackBalance;
    public RecyclerView recyclerview_country;
    public View layout_counntryshimmer;
    public ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Used when showing the sheet from code; the callback does not survive recreation because
     * nothing stores it in the saved state.
     */
    public List_countryBottomSheet(MycallbackBalance mycallbackBalance) {
        this.mycallbackBalance = mycallbackBalance;
    }

    /**
     * The form the system recreates after a rotation or a restore. The callback is lost then, so
     * the sheet closes.
     */
    public List_countryBottomSheet() {
        this(null);
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Without this check, a row tap on a recreated sheet would call a null callback; returning
        // null gives the dialog no content while the dismiss takes effect.
        if (mycallbackBalance == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(com.lantevex.yassirfoodclient.R.layout.list_country_bottomsheet, container, false);
        ((TextView) view.findViewById(com.lantevex.yassirfoodclient.R.id.title_toolbar_bottomsheet)).setText(com.lantevex.yassirfoodclient.R.string.country_devise);
        Utils.setNavigationBarColor(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Utils.setWhiteNavigationBar(getDialog());
        }
        recyclerview_country = view.findViewById(com.lantevex.yassirfoodclient.R.id.recyclerview_country);
        layout_counntryshimmer = view.findViewById(com.lantevex.yassirfoodclient.R.id.layout_counntryshimmer);
        shimmerFrameLayout = view.findViewById(com.lantevex.yassirfoodclient.R.id.shimmerFrameLayout);
        shimmerFrameLayout.startShimmer();
        ((ImageView) view.findViewById(com.lantevex.yassirfoodclient.R.id.img_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        getContext();
        // The request runs asynchronously; until onResponse runs, the placeholder stays visible
        // and the list stays hidden.
        Api.getRetrofitClient().create(ApiInterface.class).getAllBalance().enqueue(new Callback<List<Curency>>() {
            @Override
            public final void onFailure(Call call, Throwable t) {
            }

            @Override
            public final void onResponse(Call<List<Curency>> call, Response<List<Curency>> response) {
                List<Curency> body = response.body();
                // A null body, as Retrofit gives for a non-2xx status, builds no list and leaves
                // the shimmer showing.
                if (body != null) {
                    CountryAdapter countryAdapter = new CountryAdapter(body, getContext(), getActivity(), new OnItemClick() {
                        @Override
                        public final void onClick(String value) {
                            // Every row sends the same fixed string "init", so the caller learns
                            // that a pick happened but gets no value from it here.
                            mycallbackBalance.updateBalance("init");
                            dismiss();
                        }
                    });
                    // Orientation 1 is RecyclerView.VERTICAL, and the list is not reversed.
                    recyclerview_country.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                    recyclerview_country.setHasFixedSize(true);
                    recyclerview_country.setAdapter(countryAdapter);
                    // The placeholder is hidden and the list shown in the same step, so only one
                    // of them is visible at a time.
                    layout_counntryshimmer.setVisibility(View.GONE);
                    recyclerview_country.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.stopShimmer();
                }
            }
        });
        return view;
    }
}
