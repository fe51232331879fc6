/*
 * Runs the wallet screens under Robolectric against the test server, signed in as u1 with a last
 * known GPS fix near the seeded offers. The open method builds a screen with position extras and
 * waits for its balance and offers. It then waits until the Retrofit client's OkHttp dispatcher
 * has no running calls, so a late reply cannot overwrite what a test does next. The row helper
 * lays out a list so its child views exist, shown waits for a fragment of a type, and withText
 * searches a view tree. Between them, the tests cover the balance and offers, the country switch,
 * buying, recreation, the widget and top-up.
 */
package com.melrivo.wallet;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.squareup.picasso.PicassoProvider;
import com.melrivo.wallet.fragments.BottomSheetFragment.DetailOffersBottomSheet;
import com.melrivo.wallet.fragments.BottomSheetFragment.ErrorBottomSheetOffer;
import com.melrivo.wallet.fragments.BottomSheetFragment.SuccesBottomSheetOffer;
import com.melrivo.payment.MelrivoPay;
import com.melrivo.payment.enums.PaymentMode;
import com.melrivo.payment.models.PaymentSession;
import com.melrivo.payment.ui.activities.ReCaptchaActivity;
import com.melrivo.payment.ui.fragments.bottomsheets.PaymentSheetFragment;
import com.melrivo.wallet.fragments.BottomSheetFragment.ListCardChargeBottomSheet;
import com.melrivo.wallet.ui.activities.ContactActivity1;
import com.melrivo.wallet.ui.activities.InputAmountActivity;
import com.melrivo.wallet.ui.activities.VoucherActivity;
import com.melrivo.wallet.utils.Utils;
import com.melrivo.wallet.ui.activities.MainActivity;
import com.melrivo.wallet.ui.activities.WalletWidgetActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The wallet home of u1 as the app opens it (near the seeded offers in Algiers, location allowed):
 * balance, offers, the country sheet, buying an offer, the widget's copy.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {
    @Rule
    public final ExternalResource server = TestSupport.server();

    /**
     * JUnit runs this before each test, so every test starts signed in, with location granted and
     * a known position.
     */
    @Before
    public void signInNearTheOffers() {
        Application app = ApplicationProvider.getApplicationContext();
        // Sets up Picasso's content provider, from which Picasso takes its context, before any
        // screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signIn(app, "u1", "213", "DA");
        // The fix set below is only useful if location access is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.7630);
        fix.setLongitude(3.0550);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static <T extends FragmentActivity> T open(Class<T> screen, Intent intent) {
        // The launcher hands on the position it knows (here the fix's), so the first loads ask near it too;
        // without one they ask with none, and their empty offers reply could land after the fix's.
        T home = Robolectric.buildActivity(screen, intent.putExtra("init", "init")
                .putExtra("latitude", "36.763").putExtra("longitude", "3.055")).setup().get();
        // The fields are read once; the await polls their contents until the balance text is
        // non-empty and the offers adapter has at least one item.
        TextView price = home.findViewById(R.id.txt_price);
        RecyclerView offers = home.findViewById(R.id.recyclerview_offers);
        await(() -> price.getText().length() > 0 && offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0);
        // The position's own reloads may still be answering; a late balance reply would undo what a test does next.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.melrivo.wallet.server.Api.getRetrofitClient().callFactory()).dispatcher();
        // The loop waits again if a new call started after the wait ended, since one reply can
        // trigger another request.
        do await(() -> calls.runningCallsCount() == 0); while (calls.runningCallsCount() > 0);
        return home;
    }

    static MainActivity openHome() {
        return open(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
    }

    /** The row views of a list, laid out. */
    static View row(RecyclerView list, int index) {
        // The width is exactly 1000 and the height spec 0 is unspecified; layout then gives 5000
        // pixels, enough for the rows asked for. Without measure and layout the list has no
        // children, and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(index);
    }

    /**
     * Only the activity's own fragment manager is searched, not child managers, and the first
     * fragment of the type is returned once one appears.
     */
    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Reads the amount from the server's wallet_balance record, so the check sees the stored
     * balance rather than the screen.
     */
    private static double balance(String id) {
        return Double.parseDouble(StubServer.store().get("wallet_balance", id).get("amount"));
    }

    @Test
    public void homeShowsTheCurrentBalanceAndTheOffersAround() {
        MainActivity home = openHome();
        assertEquals("1500.0 DA", home.txt_price.getText().toString());
        assertEquals("Algeria", home.textView_countryName.getText().toString());
        // Two offers near the fix: row 0 is bought in one test and row 1 is refused in another.
        assertEquals(2, home.recyclerview_offers.getAdapter().getItemCount());
        assertEquals("Delivery bundle", ((TextView) row(home.recyclerview_offers, 0).findViewById(R.id.txt_name_offer)).getText().toString());
        RecyclerView advantages = row(home.recyclerview_offers, 0).findViewById(R.id.recyclerview_avantages_offer);
        // row lays out the nested advantages list too; index 1 is its second entry.
        assertEquals("No minimum", ((TextView) row(advantages, 1).findViewById(R.id.txt_name_avantages)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ln_offers).getVisibility());
    }

    @Test
    public void countrySheetSwitchesTheBalance() {
        MainActivity home = openHome();
        home.findViewById(R.id.ln_country).performClick();
        com.melrivo.wallet.fragments.BottomSheetFragment.List_countryBottomSheet sheet =
                shown(home, com.melrivo.wallet.fragments.BottomSheetFragment.List_countryBottomSheet.class);
        // The sheet's adapter arrives only after the countries load; reading rows before that
        // would find none.
        await(() -> sheet.recyclerview_country.getAdapter() != null);
        View morocco = row(sheet.recyclerview_country, 1);
        assertEquals("Credit MAD", ((TextView) morocco.findViewById(R.id.txt_name_country)).getText().toString());
        morocco.performClick();
        // The balance reloads for the chosen country, so the price is polled until it changes.
        await(() -> home.txt_price.getText().toString().equals("40.0 DH"));
        assertEquals("Morocco", home.textView_countryName.getText().toString());
    }

    @Test
    public void boughtOfferIsDebitedAndListedAsActive() {
        MainActivity home = openHome();
        row(home.recyclerview_offers, 0).findViewById(R.id.btn_acheter_offer).performClick();
        DetailOffersBottomSheet details = shown(home, DetailOffersBottomSheet.class);
        details.btn_by_offer.performClick();
        shown(home, SuccesBottomSheetOffer.class);
        // The stored balance drops from 1500 to 1000, so the first offer costs 500.
        assertEquals(1000, balance("b1"), 0);
        await(() -> home.detailForfaitList != null && home.detailForfaitList.size() == 1);
        await(() -> home.txt_price.getText().toString().equals("1000.0 DA"));
        // The active section is shown once the list of active offers holds the bought one.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ln_forfait_active).getVisibility());
    }

    @Test
    public void recreatedHomeShowsTheBoughtOfferAgainAndClosesTheCountrySheet() {
        // Built by hand instead of with open so the controller is kept for recreate; it waits only
        // for the offers, not for idle calls.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("init", "init")
                        .putExtra("latitude", "36.763").putExtra("longitude", "3.055")).setup();
        MainActivity home = screen.get();
        await(() -> home.recyclerview_offers.getAdapter() != null && home.recyclerview_offers.getAdapter().getItemCount() > 0);
        row(home.recyclerview_offers, 0).findViewById(R.id.btn_acheter_offer).performClick();
        shown(home, DetailOffersBottomSheet.class).btn_by_offer.performClick();
        shown(home, SuccesBottomSheetOffer.class);
        // Waits for the details sheet to close before opening the country sheet, so that two
        // sheets are not shown at once.
        await(() -> home.getSupportFragmentManager().getFragments().stream().noneMatch(DetailOffersBottomSheet.class::isInstance));
        home.findViewById(R.id.ln_country).performClick();
        shown(home, com.melrivo.wallet.fragments.BottomSheetFragment.List_countryBottomSheet.class);

        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        MainActivity again = screen.recreate().get();
        SuccesBottomSheetOffer sheet = shown(again, SuccesBottomSheetOffer.class);
        assertEquals("Forfait Livraison", ((TextView) sheet.requireView().findViewById(R.id.txt_name_offer)).getText().toString());
        // After recreation the success sheet comes back but the country sheet does not stay.
        await(() -> again.getSupportFragmentManager().getFragments().stream()
                .noneMatch(com.melrivo.wallet.fragments.BottomSheetFragment.List_countryBottomSheet.class::isInstance));
    }

    @Test
    public void offerBeyondTheBalanceEndsInTheErrorSheet() {
        MainActivity home = openHome();
        row(home.recyclerview_offers, 1).findViewById(R.id.btn_acheter_offer).performClick();
        shown(home, DetailOffersBottomSheet.class).btn_by_offer.performClick();
        shown(home, ErrorBottomSheetOffer.class);
        // The second offer costs more than the 1500 balance: nothing is debited and no purchase
        // record is written.
        assertEquals(1500, balance("b1"), 0);
        assertTrue(StubServer.store().all("wallet_purchase").isEmpty());
    }

    @Test
    public void widgetSendOpensTheRecipientScreen() {
        Intent widget = new Intent(ApplicationProvider.getApplicationContext(), WalletWidgetActivity.class)
                .putExtra("widget_action", "widget_send");
        // The widget_send action makes the screen move on by itself once its balance has loaded.
        WalletWidgetActivity home = open(WalletWidgetActivity.class, widget);
        assertEquals("1500.0 DA", home.txt_price.getText().toString());
        Intent next = TestSupport.awaitStarted(home);
        assertEquals(ContactActivity1.class.getName(), next.getComponent().getClassName());
    }

    /** The text view showing the text, in the view tree. */
    static View withText(View root, String text) {
        // contentEquals compares the characters only, so a styled text still matches the plain
        // string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            // The search is depth-first in child order and returns the first match, or null when
            // there is none.
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rechargeByVoucherOrByCardWithAnAmountWithinTheLimits() {
        MainActivity home = openHome();
        // Both of Utils' static flags must be true before the recharge sheet opens; the test
        // relies on both methods being offered there.
        await(() -> Utils.ISVOUCHER && Utils.ISPAYMENT);
        home.btn_recharge.performClick();
        ListCardChargeBottomSheet methods = shown(home, ListCardChargeBottomSheet.class);
        methods.ln_btn_listcardcharge.performClick();
        // Robolectric only records started activities, so the voucher screen's start is read from
        // the shadow and nothing is launched.
        assertEquals(VoucherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The same methods sheet stays shown, so its card option is tapped next.
        methods.ln_payment_methode.performClick();
        PaymentSheetFragment card = shown(home, PaymentSheetFragment.class);
        // The CIB entry appears only after the payment sheet loads its methods.
        await(() -> withText(card.requireView(), "CIB") != null);
        withText(card.requireView(), "CIB").performClick();
        Intent started = TestSupport.awaitStarted(home);
        assertEquals(InputAmountActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CIB", started.getStringExtra("name_contact"));

        // Built from the recorded intent, so the amount screen gets the same extras, including
        // name_contact.
        InputAmountActivity amount = Robolectric.buildActivity(InputAmountActivity.class, started).setup().get();
        // Waits for the static top-up limit and the preset list, which arrive after the screen
        // starts.
        await(() -> InputAmountActivity.max_montant_topup != null && amount.recyclerView.getAdapter() != null);
        amount.findViewById(R.id.btn_num5).performClick();
        amount.findViewById(R.id.btn_num0).performClick();
        // Keys 5 then 0 enter 50, below the 100.0 minimum, so the error is shown and nothing
        // starts.
        amount.findViewById(R.id.btn_show_contact).performClick();
        assertEquals("You must top up at least 100.0 DA", amount.txt_error_montant.getText().toString());
        row(amount.recyclerView, 1).performClick(); // the 1000 preset
        assertEquals("1000.0", amount.edt_montant_stripe.getText().toString());
        amount.findViewById(R.id.btn_show_contact).performClick();
        Intent pay = TestSupport.awaitStarted(amount);
        assertEquals(ReCaptchaActivity.class.getName(), pay.getComponent().getClassName());
        PaymentSession session = MelrivoPay.INSTANCE.getPaymentSession();
        assertEquals(1000f, session.getTopUpAmount(), 0);
        assertEquals(PaymentMode.WALLET, session.mode);
        // The session holds the 1000 preset, wallet mode and the method's id in lower case.
        assertEquals("cib", session.getPaymentMethodId());
    }
}
