/*
 * Shows the wallet's transaction history in two sections, today and earlier, each newest first,
 * under a horizontal row of type filters. GetTransaction fetches activities for the current
 * country and rebuilds both sections. It also keeps an unsorted copy in List_all_transactions,
 * which GetFitredTransaction later re-splits by type without a new request. The static filter
 * string records the chosen type and decides which of the two a swipe-to-refresh runs. Both render
 * paths end by showing the filter row and stopping the refresh spinner, and a successful fetch
 * also asks the server to mark all activities read.
 */
package com.melrivo.wallet.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrivo.wallet.adapters.AdapterSectionRecyclerActivities;
import com.melrivo.wallet.adapters.FilterTransactionAdapter;
import com.melrivo.wallet.adapters.SectionHeaderActivities;
import com.melrivo.wallet.entities.Activities;
import com.melrivo.wallet.entities.Country;
import com.melrivo.wallet.entities.FilterTransaction;
import com.melrivo.wallet.entities.TransactionFilter;
import com.melrivo.wallet.server.Api;
import com.melrivo.wallet.server.ApiInterface;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.melrivo.wallet.utils.FilterTransactionClickListenr;
import com.melrivo.wallet.utils.OnClickReadTransact;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every view field is looked up in onCreate and stays null until then, so the render methods
 * depend on onCreate having run first.
 */
public class ActivitiesActivity extends BaseWalletActivity {
    /**
     * A new section adapter replaces this one on every render; the old one is not updated in
     * place.
     */
    public AdapterSectionRecyclerActivities adapterRecycler;
    public RecyclerView recyclerview_transactions_filter,recyclerview_transaction;
    public LinearLayout linearLayout_transactions_filter,linearLayout_today;
    /**
     * transactions holds the sorted, split view of the last response and ends up as the earlier
     * section. List_all_transactions keeps the full unsorted copy that the client-side type
     * filters read.
     */
    public List<com.melrivo.wallet.entities.List> transactions,List_all_transactions;
    public LinearLayout inc_layout_empty;
    /**
     * inc_layout_shimer is the placeholder container and shimmerFrameLayout the animation inside
     * it; loading shows the first and starts the second.
     */
    public View inc_layout_shimer;
    public ShimmerFrameLayout shimmerFrameLayout;
    /**
     * An empty string means unfiltered; otherwise it holds one of the four type strings set in
     * onItemClick. Being static, it is shared by every instance of this screen.
     */
    public static String filter="";
    public SwipeRefreshLayout ySwipeRefreshLayout;
    /**
     * Gives anonymous Runnables a way to reach the activity, since inside them this refers to the
     * Runnable.
     */
    public final ActivitiesActivity activity = this;



    /**
     * Sends the mark-all-read PUT and ignores the reply; a success has no visible effect, and a
     * failure only adds a Crashlytics log line.
     */
    public static void setAllReadTransaction(ActivitiesActivity activity) {
        try {
            // Api.getRetrofitClient throws when the wallet module is not yet initialised; the
            // catch below turns that into a log line only.
            Call<ResponseBody> investLinePayRequest = Api.getRetrofitClient().create(ApiInterface.class).ReadAllTransactions();
            investLinePayRequest.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    if (response.body() != null) {
                        ResponseBody  mResponse_activity = (ResponseBody) response.body();

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    FirebaseCrashlytics.getInstance().log(t.getMessage());

                }
            });
        } catch (Exception exp) {
            FirebaseCrashlytics.getInstance().log(exp.getMessage());
        }
    }

    /**
     * Back does not call the superclass; it closes the screen the same way the on-screen back
     * button does.
     */
    @Override
    public final void onBackPressed() {
        try {
            // Finishing is posted 5 ms later on the looper of the calling thread, and
            // overridePendingTransition right after finish swaps in the fade animations for the
            // exit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // activity finish
                    activity.finish();
                    activity.overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                }
            }, 5);


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Filters the cached list locally by type and rebuilds the sections without any network call.
     * It needs API 26 because of java.time, which is why callers guard it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void GetFitredTransaction(String type) {
        try
        {
            List<com.melrivo.wallet.entities.List> filterTransactins = new ArrayList<com.melrivo.wallet.entities.List>();
            // Precondition: a GetTransaction response must already have filled
            // List_all_transactions. Before that it is null, and the exception lands in the outer
            // catch, which only logs.
            for (com.melrivo.wallet.entities.List l : List_all_transactions) {
                // Exact, case-sensitive match against the strings set in onItemClick: topup,
                // charge, received or sent.
                if (l.getType().equals(type))
                    filterTransactins.add(l);

            }
            List<com.melrivo.wallet.entities.List> filterTransactins_TODAY = new ArrayList<com.melrivo.wallet.entities.List>();
            // Sorts by plain string comparison of createdAt, which gives chronological order only
            // while every timestamp shares one fixed-width format.
            Collections.sort(filterTransactins, new Comparator<com.melrivo.wallet.entities.List>() {
                @Override
                public int compare(com.melrivo.wallet.entities.List l1, com.melrivo.wallet.entities.List l2) {
                    return l1.getCreatedAt().compareTo(l2.getCreatedAt());
                }
            });

            DateTimeFormatter reqFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            // Example: at 14:30 local time pString is today's date followed by T14:30:00.
            // DateFormat.parse reads only the leading yyyy-MM-dd and ignores the rest, so dateBD
            // becomes today at 00:00 in the default time zone.
            String pString = reqFormat.format(java.time.LocalDateTime.now());
            Date dateBD = null;
            try {
                dateBD = sdfDate.parse(pString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // split out the transactions created today
            for (com.melrivo.wallet.entities.List l : filterTransactins) {
                Date birthDate = null;
                try {
                    // Only the date prefix of createdAt is read, so any transaction stamped today
                    // parses to the same local-midnight Date as dateBD, whatever its time of day.
                    birthDate = sdfDate.parse(l.getCreatedAt());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dateBD.equals(birthDate)) {
                    filterTransactins_TODAY.add(l);
                }
            }
            // Removes the today items from the type-filtered list, leaving only earlier days to
            // form the second section.
            filterTransactins.removeAll(filterTransactins_TODAY);
            LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerview_transaction.setLayoutManager(recyclerLayoutManager);
            recyclerview_transaction.setHasFixedSize(true);
            List<SectionHeaderActivities> sectionItemList = new ArrayList<>();
            // Reversing the ascending sort puts both sections newest first.
            Collections.reverse(filterTransactins_TODAY);
            Collections.reverse(filterTransactins);


            // A section is created only when it has items, so a filter with nothing from today
            // yields a single section with the other heading.
            if (!filterTransactins_TODAY.isEmpty()) {
                List<com.melrivo.wallet.entities.List> Items_day = new ArrayList<>();
                Items_day.addAll(filterTransactins_TODAY);
                sectionItemList.add(new SectionHeaderActivities(Items_day, getString(R.string.today)));

            }
            if (!filterTransactins.isEmpty()) {
                List<com.melrivo.wallet.entities.List> Items_other = new ArrayList<>();
                Items_other.addAll(filterTransactins);
                sectionItemList.add(new SectionHeaderActivities(Items_other, getString(R.string.other)));

            }


            // Only when both sections are empty does the empty-state layout replace the today
            // container.
            if (filterTransactins.isEmpty() && filterTransactins_TODAY.isEmpty()) {
                inc_layout_empty.setVisibility(View.VISIBLE);
                linearLayout_today.setVisibility(View.GONE);
                inc_layout_shimer.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
            } else {
                inc_layout_empty.setVisibility(View.GONE);
                linearLayout_today.setVisibility(View.VISIBLE);
                inc_layout_shimer.setVisibility(View.INVISIBLE);

            }

            // The row callback marks everything read and then refetches from the server with the
            // current type, so the server-side type filter replaces the local one for that reload.
            adapterRecycler = new AdapterSectionRecyclerActivities(ActivitiesActivity.this, sectionItemList, new OnClickReadTransact() {
                @Override
                public void onClick() {
                    setAllReadTransaction(ActivitiesActivity.this);
                    shimmerFrameLayout.startShimmer();
                    // GetTransaction only enqueues and returns at once, so the stopShimmer on the
                    // next line runs before any reply arrives; the response callback ends the
                    // loading state itself.
                    GetTransaction(type);
                    shimmerFrameLayout.stopShimmer();

                }
            });

            recyclerview_transaction.setAdapter(adapterRecycler);
            // The final state is the same for both branches: placeholder gone, filter row visible
            // again and refresh spinner stopped.
            inc_layout_shimer.setVisibility(View.GONE);
            linearLayout_transactions_filter.setVisibility(View.VISIBLE);
            ySwipeRefreshLayout.setRefreshing(false);
        }
        catch (Exception exp)
        {
            FirebaseCrashlytics.getInstance().log(exp.getMessage());
        }
    }

    /**
     * Fetches activities for Utils.CURRENCY_COUNTRY and the given type (empty for all), then
     * rebuilds both sections. Shows the shimmer and hides the filter row first. Only a response
     * with a body changes the lists; a null body or a failure only ends the loading state.
     */
    public final void GetTransaction(final String type) {
        try {
            Retrofit l_retrofit = Api.getRetrofitClient();
            Call<Activities> call_active = null;
            shimmerFrameLayout.startShimmer();
            inc_layout_shimer.setVisibility(View.VISIBLE);
            linearLayout_transactions_filter.setVisibility(View.GONE);
            ApiInterface service = l_retrofit.create(ApiInterface.class);
            // The request body carries the country from Utils.CURRENCY_COUNTRY and the type, so
            // the server can filter by type as well. An empty type requests everything.
            final Country l_country = new Country();
            l_country.setCountryCode(Utils.CURRENCY_COUNTRY);
            l_country.setType(type);
            call_active = service.GetAccountTransactions(l_country);
            call_active.enqueue(new Callback<Activities>() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onResponse(Call<Activities> call, Response<Activities> response) {
                    // Retrofit on Android delivers this callback on the main thread, so the views
                    // can be updated directly here.
                    if (response.body() != null) {
                        Activities mResponse_activity = (Activities) response.body();
                        // Both lists are recreated for each response, so a filter chosen later
                        // reads this reply and never a mix with earlier ones.
                        List_all_transactions = new ArrayList<>();
                        transactions = new ArrayList<>();
                        List<com.melrivo.wallet.entities.List> transactionstoDAY = new ArrayList<>();
                        transactions.addAll(mResponse_activity.getList());
                        List_all_transactions.addAll(transactions);
                        Collections.sort(transactions, new Comparator<com.melrivo.wallet.entities.List>() {
                            @Override
                            public int compare(com.melrivo.wallet.entities.List l1, com.melrivo.wallet.entities.List l2) {
                                return l1.getCreatedAt().compareTo(l2.getCreatedAt());
                            }

                        });
                        // Same date split as in GetFitredTransaction: now and each createdAt are
                        // reduced to local midnight and compared with equals.
                        DateTimeFormatter reqFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                        String pString = reqFormat.format(java.time.LocalDateTime.now());
                        Date dateBD = null;
                        try {
                            dateBD = sdfDate.parse(pString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // split out the transactions created today
                        for (com.melrivo.wallet.entities.List l : transactions) {
                            Date birthDate = null;
                            try {
                                birthDate = sdfDate.parse(l.getCreatedAt());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (dateBD.equals(birthDate)) {
                                transactionstoDAY.add(l);
                            }
                        }
                        // After this, transactions keeps only the items from earlier days;
                        // List_all_transactions still holds every item for later filtering.
                        transactions.removeAll(transactionstoDAY);
                        // Example: ascending [08:00, 12:00, 17:00] becomes [17:00, 12:00, 08:00],
                        // so today's newest item is listed first; the earlier section is reversed
                        // the same way just below.
                        Collections.reverse(transactionstoDAY);

                        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(ActivitiesActivity.this, LinearLayoutManager.VERTICAL, false);
                        recyclerview_transaction.setLayoutManager(recyclerLayoutManager);
                        recyclerview_transaction.setHasFixedSize(true);
                        List<SectionHeaderActivities> sectionItemList = new ArrayList<>();
                        Collections.reverse(transactions);
                        if (!transactionstoDAY.isEmpty()) {
                            List<com.melrivo.wallet.entities.List> Items_day = new ArrayList<>();
                            Items_day.addAll(transactionstoDAY);
                            sectionItemList.add(new SectionHeaderActivities(Items_day, getString(R.string.today)));

                        }
                        if (!transactions.isEmpty()) {
                            List<com.melrivo.wallet.entities.List> Items_other = new ArrayList<>();
                            Items_other.addAll(transactions);
                            sectionItemList.add(new SectionHeaderActivities(Items_other, getString(R.string.other)));

                        }


                        if (transactions.isEmpty() && transactionstoDAY.isEmpty()) {
                            inc_layout_empty.setVisibility(View.VISIBLE);
                            linearLayout_today.setVisibility(View.GONE);
                            inc_layout_shimer.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmer();
                        } else {
                            inc_layout_empty.setVisibility(View.GONE);
                            linearLayout_today.setVisibility(View.VISIBLE);
                            inc_layout_shimer.setVisibility(View.INVISIBLE);

                        }

                        adapterRecycler = new AdapterSectionRecyclerActivities(ActivitiesActivity.this, sectionItemList, new OnClickReadTransact() {
                            @Override
                            public void onClick() {
                                setAllReadTransaction(ActivitiesActivity.this);
                                shimmerFrameLayout.startShimmer();
                                GetTransaction(type);
                                shimmerFrameLayout.stopShimmer();

                            }
                        });

                        recyclerview_transaction.setAdapter(adapterRecycler);

                        inc_layout_shimer.setVisibility(View.GONE);
                        linearLayout_transactions_filter.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.stopShimmer();
                        ySwipeRefreshLayout.setRefreshing(false);
                        // Marking everything read only after the list is shown lets the adapter
                        // draw it with the read state the server sent.
                        setAllReadTransaction(ActivitiesActivity.this);


                    } else {
                        // A reply without a body keeps the previous lists and adapter on screen
                        // and only clears the loading state.
                        endLoading();
                    }
                }

                @Override
                public void onFailure(Call<Activities> call, Throwable t) {
                    // This expression result is discarded; only the Crashlytics log on the next
                    // line records the message.
                    t.getMessage();
                    FirebaseCrashlytics.getInstance().log(t.getMessage());
                    endLoading();
                }
            });


        } catch (Exception exp) {
            FirebaseCrashlytics.getInstance().log(exp.getMessage());
        }
    }


    /**
     * Undoes the loading state that GetTransaction turned on: stops the shimmer, hides its
     * container, shows the filter row and stops the swipe spinner.
     */
    private void endLoading() {
        shimmerFrameLayout.stopShimmer();
        inc_layout_shimer.setVisibility(View.GONE);
        linearLayout_transactions_filter.setVisibility(View.VISIBLE);
        ySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        Utils.setLightStatusBar(activity);
        ImageButton btn_back=findViewById(R.id.btn_back);
        inc_layout_shimer  = findViewById(R.id.inc_layoutshimer);
        shimmerFrameLayout=(ShimmerFrameLayout) findViewById(R.id.shimmerFrameLayout);
        inc_layout_empty = (LinearLayout)  findViewById(R.id.inc_layouemty);
        linearLayout_transactions_filter=(LinearLayout)findViewById(R.id.linearLayout_transactions_filter);
        recyclerview_transactions_filter =(RecyclerView) findViewById(R.id.recyclerview_transactions_filter);
        recyclerview_transaction =(RecyclerView) findViewById(R.id.recyclerview_transaction);
        linearLayout_today =(LinearLayout) findViewById(R.id.linearLayout_today);
        ySwipeRefreshLayout = findViewById(R.id.swiperefresh);
        // Same deferred finish with fade animations as onBackPressed.
        btn_back.setOnClickListener((view)->{
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // activity finish
                        finish();
                        overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                    }
                }, 5);


            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        shimmerFrameLayout.startShimmer();
        // A refresh with a type filter chosen re-filters the cached list and does not fetch again;
        // only the unfiltered case goes back to the server.
        ySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        shimmerFrameLayout.startShimmer();
                        if (filter.isEmpty()) {
                            GetTransaction("");
                        } else {
                            // The filtered path is guarded because GetFitredTransaction requires
                            // API 26.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                GetFitredTransaction(filter);

                            }
                        }

                    }
                }
        );

        // The initial load is unfiltered, so any value the static filter kept from an earlier
        // instance is cleared first.
        filter = "";
        GetTransaction("");
        // The order of these five entries defines the positions 0 to 4 that onItemClick scrolls
        // to. Both constructor arguments are the same localized label.
        List<FilterTransaction> moodList = new ArrayList<FilterTransaction>() {{
            add(new FilterTransaction(getString(R.string.all), getString(R.string.all)));
            add(new FilterTransaction(getString(R.string.topup), getString(R.string.topup)));
            add(new FilterTransaction(getString(R.string.charge), getString(R.string.charge)));
            add(new FilterTransaction(getString(R.string.received), getString(R.string.received)));
            add(new FilterTransaction(getString(R.string.sent), getString(R.string.sent)));

        }};
        List<TransactionFilter> fetchedList = new ArrayList<>();
        // Only the label is copied into each TransactionFilter, which is what the filter adapter
        // receives.
        for (int i = 0; i < moodList.size(); i++) {
            TransactionFilter fetchFragment = new TransactionFilter();
            fetchFragment.name = moodList.get(i).getName();
            fetchedList.add(fetchFragment);
        }
        FilterTransactionAdapter adapter = new FilterTransactionAdapter(fetchedList, new FilterTransactionClickListenr() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onItemClick(String transactionfilter) {
                // Maps the key passed back by the adapter to a case index: 1 to 4 select the four
                // types, and 0, like any unknown key, ends in the unfiltered default.
                int id = -1;
                switch (transactionfilter) {
                    case "1":
                        id = 0;
                        break;
                    case "2":
                        id = 1;
                        break;
                    case "3":
                        id = 2;
                        break;
                    case "4":
                        id = 3;
                        break;
                    case "0":
                        id = 4;
                        break;
                    default:
                        break;
                }
                // Each type case stores the type in filter, re-filters locally and scrolls the row
                // so the chosen chip is visible. For example, id 1 sets charge and scrolls to
                // position 2.
                switch (id) {
                    case 0:
                        filter = ("topup");
                        GetFitredTransaction(filter);
                        recyclerview_transactions_filter.smoothScrollToPosition(1);

                        break;
                    case 1:

                        filter = ("charge");
                        GetFitredTransaction(filter);
                        recyclerview_transactions_filter.smoothScrollToPosition(2);


                        break;
                    case 2:
                        filter = ("received");
                        GetFitredTransaction(filter);
                        recyclerview_transactions_filter.smoothScrollToPosition(3);


                        break;
                    case 3:
                        filter = ("sent");
                        GetFitredTransaction(filter);
                        recyclerview_transactions_filter.smoothScrollToPosition(4);

                        break;

                    // Clearing filter and fetching again restores the full list, so a later
                    // refresh also goes to the server.
                    default:
                        filter = ("");
                        GetTransaction(filter);
                        recyclerview_transactions_filter.smoothScrollToPosition(0);
                        break;
                }

            }
        });
        // A horizontal list so the five filter chips sit in one scrollable row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_transactions_filter.setLayoutManager(layoutManager);
        recyclerview_transactions_filter.setHasFixedSize(true);
        recyclerview_transactions_filter.setAdapter(adapter);


    }



}
