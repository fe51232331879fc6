/*
 * Robolectric tests that drive the wallet's voucher screen, its QR charge sheet and the activity
 * history against the stub server, then check the server store's records. Each test starts signed
 * in as u1, with the language and the static country fields of Utils set for Algeria, and reads
 * u1's balance record b1 straight from the store. The top-up screens answer only after a network
 * round trip, so each check of their text first waits with await until the text is non-empty.
 * Helpers build a fresh VoucherActivity per typed code, feed a scanner result back into the
 * screen, and lay out a RecyclerView to read its rows.
 */
package com.melrivo.wallet;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.melrivo.wallet.fragments.BottomSheetFragment.ChargeCardCodeBottomSheet;
import com.melrivo.wallet.ui.activities.ActivitiesActivity;
import com.melrivo.wallet.ui.activities.VoucherActivity;
import com.melrivo.wallet.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The wallet of u1 (balances seeded in stubs/server/seed.properties, 1500 DA in Algeria) as the
 * app builds it (App's providers, the wallet's Retrofit on the server stand-in): vouchers typed and
 * scanned, the ban after wrong codes, the history.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpAndHistoryTest {
    /**
     * Each test expects b1 at 1500 and the voucher ABCD-EFGH-1234-5678 unused when it starts, so
     * it relies on this rule giving it a fresh stub server around every test.
     */
    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void signInInAlgeria() {
        Application app = ApplicationProvider.getApplicationContext();
        // Sign-in comes before any screen is built, so every activity below opens as u1.
        signIn(app, "u1", "213", "DA");
        // what the wallet home saves and takes from the user's current balance
        app.getSharedPreferences("Language", 0).edit().putString("SELECT_LANGUAGE", "en").commit();
        // These are static fields that outlive a single test, so they are set again before each
        // one; the history rows below expect the DZD code and the voucher messages the DA symbol.
        Utils.CODE_COUNTRY = "DZ";
        Utils.CURRENCY_COUNTRY = "DZD";
        Utils.SYMBOL_COUNTRY = "DA";
    }

    private static double balance(String id) {
        // The store keeps the amount as text, so it is parsed; b1 is the record that u1's top-ups
        // change, going 1500 + 1000 = 2500 in the first test.
        return Double.parseDouble(StubServer.store().get("wallet_balance", id).get("amount"));
    }

    private static Activity typeVoucher(String typed) {
        // A new activity per call, taken through setup so its views exist; the click only sends
        // the request, so callers wait for txt_Message themselves.
        Activity voucher = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        ((EditText) voucher.findViewById(R.id.edt_code_charge)).setText(typed);
        voucher.findViewById(R.id.button_recharger_cartev).performClick();
        return voucher;
    }

    @Test
    public void typedVoucherCreditsTheBalanceOnceThenIsRefused() {
        // The field reformats as it is typed: spaces become dashes and the letters keep their
        // case, giving abcd-efgh-1234-5678.
        Activity voucher = typeVoucher("abcd efgh 1234 5678");
        assertEquals("abcd-efgh-1234-5678", ((EditText) voucher.findViewById(R.id.edt_code_charge)).getText().toString());
        TextView message = voucher.findViewById(R.id.txt_Message);
        await(() -> message.getText().length() > 0);
        assertEquals(voucher.getString(R.string.topup_succes), message.getText().toString());
        // The credited amount is shown as a double with the symbol, 1000.0 DA, and the balance
        // goes from 1500 to 2500.
        assertEquals("1000.0 DA", ((TextView) voucher.findViewById(R.id.txt_montatn_qr)).getText().toString());
        assertEquals(2500, balance("b1"), 0);

        // The same code in upper case is refused as already used and credits nothing, so the
        // balance stays at 2500.
        TextView again = typeVoucher("ABCD-EFGH-1234-5678").findViewById(R.id.txt_Message);
        await(() -> again.getText().length() > 0);
        assertEquals("Code de recharge déjà utilisé", again.getText().toString());
        assertEquals(2500, balance("b1"), 0);
    }

    @Test
    public void malformedVoucherCodeIsNotSent() {
        // AB$C-12 loses the $ and gets a dash after each group of four characters: A, B, C, 1 then
        // 2 give ABC1-2, and the caption counts the five characters without the dash out of 16.
        Activity voucher = typeVoucher("AB$C-12");
        assertEquals("ABC1-2", ((EditText) voucher.findViewById(R.id.edt_code_charge)).getText().toString());
        assertEquals("5/16", ((TextView) voucher.findViewById(R.id.txt_caption)).getText().toString());
        // Two seconds of main-looper time let any delayed work run; the message row staying hidden
        // and no wallet_tries field on u1 show the code never reached the server.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.GONE, voucher.findViewById(R.id.ln_message).getVisibility());
        assertNull(StubServer.store().get("user", "u1").get("wallet_tries"));
        assertEquals(1500, balance("b1"), 0);
    }

    @Test
    public void wrongCodesBanTheAccountAndTheScreenCountsDown() {
        // Three distinct wrong codes, ZZZZ-ZZZZ-ZZZZ-0000 to -0002, are each answered as invalid;
        // after them a freshly opened voucher screen shows the blocked layout once its check comes
        // back, with a countdown in minutes.
        for (int i = 0; i < 3; i++) {
            TextView message = typeVoucher("ZZZZ-ZZZZ-ZZZZ-000" + i).findViewById(R.id.txt_Message);
            await(() -> message.getText().length() > 0);
            assertEquals("Code de recharge invalide", message.getText().toString());
        }
        Activity reopened = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        View blocked = reopened.findViewById(R.id.inc_layout_voucher_blocked);
        await(() -> blocked.getVisibility() == View.VISIBLE);
        String countdown = ((TextView) reopened.findViewById(R.id.txt_error_tme_vouhcer)).getText().toString();
        assertTrue(countdown, countdown.startsWith(reopened.getString(R.string.please_wait)) && countdown.contains("minutes"));
    }

    /** The voucher screen's QR button, the scanner's answer "500/WXYZ-0000-1111-2222", and the charge sheet it opens. */
    private static ChargeCardCodeBottomSheet scanVoucher(VoucherActivity voucher) {
        // The camera permission is granted first; with it, the QR button is expected to start
        // QrCodeActivity for a result, which is then answered by hand.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        voucher.findViewById(R.id.button_qr).performClick();
        Intent scan = shadowOf(voucher).getNextStartedActivityForResult().intent;
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text holds an amount before the slash and the code after it; the sheet shows
        // the 500 part as 500 DA.
        shadowOf(voucher).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", "500/WXYZ-0000-1111-2222"));
        // Idling lets the result be handled and the sheet's fragment transaction commit, so
        // findFragmentByTag can see it; with no sheet under the tag this returns null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ChargeCardCodeBottomSheet) voucher.getSupportFragmentManager().findFragmentByTag("order");
    }

    @Test
    public void scannedVoucherIsConfirmedInTheChargeSheet() {
        VoucherActivity voucher = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        ChargeCardCodeBottomSheet sheet = scanVoucher(voucher);
        // The scanned 500 is credited once the sheet's button is pressed, taking b1 from 1500 to
        // 2000.
        assertEquals("500 DA", sheet.txt_montatn_qr.getText().toString());
        sheet.button_recharger_carte.performClick();
        await(() -> sheet.txt_Message.getText().length() > 0);
        assertEquals(voucher.getString(R.string.topup_succes), sheet.txt_Message.getText().toString());
        assertEquals(2000, balance("b1"), 0);
    }

    @Test
    public void chargeSheetClosedBeforeTheAnswerLeavesTheVoucherScreenRunning() {
        VoucherActivity voucher = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        ChargeCardCodeBottomSheet sheet = scanVoucher(voucher);
        sheet.button_recharger_carte.performClick();
        // The sheet is dismissed before the server answers; the balance reaching 2000 shows that
        // the request still went through.
        sheet.dismissNow();
        await(() -> balance("b1") == 2000);
        // Waiting until the OkHttp dispatcher of the wallet's Retrofit client holds no running
        // call, then idling the main looper, makes sure the late answer has reached the screen
        // before checking that it did not finish the voucher activity.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.melrivo.wallet.server.Api.getRetrofitClient().callFactory()).dispatcher();
        await(() -> calls.runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(voucher.isFinishing());
    }

    /** The texts of the rows the history shows, headers included. */
    private static List<String> rows(RecyclerView list) {
        // Rows are bound only during layout, so the list is measured and given a 1000 by 5000
        // frame, room for every row these tests expect; only laid-out children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows are told apart by their section view; other rows join name and amount
            // with one space, so the double spaces in the expected lists come from the row texts
            // themselves.
            TextView section = row.findViewById(R.id.section);
            rows.add(section != null ? section.getText().toString()
                    : ((TextView) row.findViewById(R.id.txt_name_transaction)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txt_montant_transct)).getText());
        }
        return rows;
    }

    @Test
    public void historyShowsSectionsFiltersAndMarksAllRead() {
        // The voucher top-up made here is the one row under Today; the sent row and the card
        // top-up row come from the seeded data under Earlier.
        TextView done = typeVoucher("ABCD-EFGH-1234-5678").findViewById(R.id.txt_Message);
        await(() -> done.getText().length() > 0);

        ActivitiesActivity history = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview_transaction);
        await(() -> list.getAdapter() != null);
        assertEquals(List.of("Today", "Top-up by code  1000.0 DZD", "Earlier", "Sent to +213661987654 -200.0 DZD",
                "Card top-up  1000.0 DZD"), rows(list));
        // Opening the history is expected to mark every wallet_activity record in the store as
        // read, which happens asynchronously, hence the wait.
        await(() -> StubServer.store().all("wallet_activity").stream().allMatch(a -> "true".equals(a.get("read"))));

        RecyclerView filters = history.findViewById(R.id.recyclerview_transactions_filter);
        // The filter strip is laid out 2000 wide so its fifth chip exists as a child; after
        // filtering on Sent, the Today header disappears along with its only row.
        filters.measure(0, 0);
        filters.layout(0, 0, 2000, 100);
        filters.getChildAt(4).performClick(); // "Sent"
        assertEquals(List.of("Earlier", "Sent to +213661987654 -200.0 DZD"), rows(list));
    }
}
