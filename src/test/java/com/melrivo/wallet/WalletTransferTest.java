/*
 * Robolectric tests of the money transfer flow: picking a recipient by typed number, device
 * contact, QR scan or edit sheet, typing the amount on the keypad and swiping to confirm, all
 * against the stub server. Robolectric records started activities without launching them, so each
 * next screen is built from the Intent the previous one started, taken with awaitStarted. Setup
 * reuses WalletHomeTest's sign-in, and that class's helpers openHome, shown and row open the home
 * and find sheets and list rows. Results are checked in the store: u1's balance b1, u2's balance
 * b3 and u1's wallet_activity records.
 */
package com.melrivo.wallet;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static com.lantevex.yassirfoodclient.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.melrivo.wallet.fragments.BottomSheetFragment.BlockedSendCredit;
import com.melrivo.wallet.fragments.BottomSheetFragment.EditSendAmountPhoneTranseftFisrtBottomSheet;
import com.melrivo.wallet.fragments.BottomSheetFragment.TransfertQRBottomSheet;
import com.melrivo.wallet.ui.activities.ContactActivity1;
import com.melrivo.wallet.ui.activities.ContactActivity2;
import com.melrivo.wallet.ui.activities.InputAmountActivity;
import com.melrivo.wallet.ui.activities.MainActivity;
import com.melrivo.wallet.ui.activities.SendConfirmation3Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** u1 (1500 DA) sends money to u2 (200 DA, phone 661987654) from the wallet home's send button. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {
    /**
     * The transfer tests expect b1 at 1500 and b3 at 200 when they start, so they rely on this
     * rule giving each test a fresh stub server.
     */
    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void signInAtHome() {
        // The sign-in is borrowed by calling WalletHomeTest's setup method on a new instance, so
        // any change to that method changes the state every test here starts from.
        new WalletHomeTest().signInNearTheOffers();
    }

    private static double balance(String id) {
        // Parsed from the text the store keeps; b3 is the record that transfers to u2 raise, 200 +
        // 300 = 500 in the first test.
        return Double.parseDouble(StubServer.store().get("wallet_balance", id).get("amount"));
    }

    /** The amount screen of a transfer to the number, with the amount typed on its keypad. */
    private static InputAmountActivity amountFor(Intent started, String amount) {
        assertEquals(InputAmountActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built with the started Intent itself so it gets the recipient extras.
        InputAmountActivity screen = Robolectric.buildActivity(InputAmountActivity.class, started).setup().get();
        // The keypad is used only once the static max_montant is set and the list has its adapter;
        // both arrive later than setup, hence the wait.
        await(() -> InputAmountActivity.max_montant != null && screen.recyclerView.getAdapter() != null);
        for (char digit : amount.toCharArray()) {
            // Each character picks its button by resource name, so 300 clicks btn_num3, btn_num0
            // and btn_num0; only characters with a matching btn_num id can be typed.
            screen.findViewById(screen.getResources().getIdentifier("btn_num" + digit, "id", screen.getPackageName())).performClick();
        }
        // This click submits the typed amount: callers then read the Intent it starts or, over the
        // limit, the error text it shows.
        screen.findViewById(R.id.btn_show_contact).performClick();
        return screen;
    }

    @Test
    public void typedNumberTransferMovesMoneyAndIsInTheSendersHistory() {
        MainActivity home = WalletHomeTest.openHome();
        home.btn_send.performClick();
        ContactActivity1 recipient = Robolectric.buildActivity(ContactActivity1.class, awaitStarted(home)).setup().get();
        // The local number 0661987654 under Algeria reaches the confirmation as +213661987654: the
        // leading 0 is dropped and the dial code added.
        recipient.country_picker.setCountryForNameCode("DZ");
        recipient.edt_input_phone.setText("0661987654");
        recipient.btn_show_contact.performClick();
        InputAmountActivity amount = amountFor(awaitStarted(recipient), "300");
        Intent confirm = awaitStarted(amount);
        assertEquals("+213661987654", confirm.getStringExtra("phone_number"));
        SendConfirmation3Activity send = Robolectric.buildActivity(SendConfirmation3Activity.class, confirm).setup().get();
        // The swipe button is clicked directly; success is known when the swipe message turns into
        // the sent text.
        send.findViewById(R.id.swipe_btn).performClick();
        await(() -> send.txt_swip_message.getText().toString().equals(send.getString(R.string.montant_envoyer)));
        // 1500 - 300 = 1200 for u1 and 200 + 300 = 500 for u2.
        assertEquals(1200, balance("b1"), 0);
        assertEquals(500, balance("b3"), 0);
        // u1's sent records keep the seeded -200 first and then the new one, whose amount is
        // written as a negative double, -300.0.
        List<String> sent = StubServer.store().all("wallet_activity").stream()
                .filter(a -> "u1".equals(a.get("user")) && "sent".equals(a.get("type"))).map(a -> a.get("amount")).collect(Collectors.toList());
        assertEquals(List.of("-200", "-300.0"), sent);
    }

    @Test
    public void amountOverTheLimitIsRefused() {
        WalletHomeTest.openHome();
        // The amount screen is opened straight for a known recipient, with the extra keys it
        // reads: name_contact, number_phone and istransfert.
        Intent transfer = new Intent(ApplicationProvider.getApplicationContext(), InputAmountActivity.class)
                .putExtra("name_contact", "Karim").putExtra("number_phone", "+213661987654").putExtra("istransfert", true);
        InputAmountActivity amount = amountFor(transfer, "6000");
        // 6000 is over the 5000.0 DA limit, so the screen shows the error instead of going on.
        assertEquals(View.VISIBLE, amount.txt_error_montant.getVisibility());
        assertEquals("You can send at most 5000.0 DA", amount.txt_error_montant.getText().toString());

        // the server refuses it too, should the amount reach it
        Intent confirm = new Intent(amount, SendConfirmation3Activity.class).putExtra("contact_name", "Karim")
                .putExtra("phone_number", "+213661987654").putExtra("amount", "6000");
        // The confirmation screen reads other keys, contact_name, phone_number and amount, and is
        // built directly to send 6000 past the amount screen's check; the server's refusal comes
        // back in a BlockedSendCredit sheet and b1 stays at 1500.
        SendConfirmation3Activity send = Robolectric.buildActivity(SendConfirmation3Activity.class, confirm).setup().get();
        send.findViewById(R.id.swipe_btn).performClick();
        BlockedSendCredit refused = WalletHomeTest.shown(send, BlockedSendCredit.class);
        assertTrue(refused.error, refused.error.startsWith("Montant hors limites"));
        assertEquals(1500, balance("b1"), 0);
    }

    /** The device's contacts, as the contacts provider gives them. */
    public static final class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, projection and sort are ignored: a URI whose path contains phones, as
            // Phone.CONTENT_URI's does, gets one mobile number (type 2), and any other URI gets
            // the one contact, Karim, whose _ID 7 matches the number's CONTACT_ID.
            if (uri.getPath().contains("phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
                phones.addRow(new Object[]{"0661 98 76 54", 2, "7"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contacts.addRow(new Object[]{"7", "Karim"});
            return contacts;
        }

        /**
         * onCreate returns true so the provider counts as loaded; writes are accepted and change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void deviceContactIsPickedAndRecentReceiversAreListed() {
        Application app = ApplicationProvider.getApplicationContext();
        // The contacts permission and the fake provider are set up before the home opens, so the
        // contact screen reads Karim from the provider.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity home = WalletHomeTest.openHome();
        home.btn_send.performClick();
        ContactActivity2 contacts = Robolectric.buildActivity(ContactActivity2.class, awaitStarted(home)).setup().get();
        await(() -> contacts.recyclerview_contact_melrivo.getAdapter() != null);
        // Karim is expected at row 1; his invite button is what picks him as the recipient and
        // starts the amount screen.
        View karim = WalletHomeTest.row(contacts.recyclerview_contact_melrivo, 1);
        assertEquals("Karim", ((TextView) karim.findViewById(R.id.txt_name_contact)).getText().toString());
        karim.findViewById(R.id.btn_inviter_client).performClick();
        InputAmountActivity amount = amountFor(awaitStarted(contacts), "100");
        SendConfirmation3Activity send = Robolectric.buildActivity(SendConfirmation3Activity.class, awaitStarted(amount)).setup().get();
        send.findViewById(R.id.swipe_btn).performClick();
        await(() -> send.txt_swip_message.getText().toString().equals(send.getString(R.string.montant_envoyer)));
        // u2's b3 goes from 200 to 300.
        assertEquals(300, balance("b3"), 0);

        // A screen opened after the transfer is expected to begin with the recent-contacts header,
        // as the transfer gave u1 a recent receiver.
        ContactActivity2 again = Robolectric.buildActivity(ContactActivity2.class).setup().get();
        await(() -> again.recyclerview_contact_melrivo.getAdapter() != null);
        View header = WalletHomeTest.row(again.recyclerview_contact_melrivo, 0);
        assertEquals(again.getString(R.string.contact_recent), ((TextView) header.findViewById(R.id.section)).getText().toString());
    }

    @Test
    public void scannedQrNumberGoesToTheAmountScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        // Both permissions are granted: the contact screen reads the fake provider, and the
        // sheet's scan button is expected to start QrCodeActivity.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContactActivity2 contacts = Robolectric.buildActivity(ContactActivity2.class).setup().get();
        contacts.findViewById(R.id.btn_qr).performClick();
        TransfertQRBottomSheet sheet = WalletHomeTest.shown(contacts, TransfertQRBottomSheet.class);
        assertTrue(sheet.qrCodeIV.getDrawable() != null);
        sheet.btn_scann_qr.performClick();
        Intent scan = shadowOf(contacts).getNextStartedActivityForResult().intent;
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text is already a full international number and is expected to pass
        // unchanged as number_phone, with istransfert set to true.
        shadowOf(contacts).receiveResult(scan, android.app.Activity.RESULT_OK,
                new Intent().putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", "+213661987654"));
        Intent amount = awaitStarted(contacts);
        assertEquals(InputAmountActivity.class.getName(), amount.getComponent().getClassName());
        assertEquals("+213661987654", amount.getStringExtra("number_phone"));
        assertTrue(amount.getBooleanExtra("istransfert", false));
    }

    @Test
    public void editedNumberGoesToTheAmountScreen() {
        // Built on its own with no Intent; only its edit sheet is used.
        ContactActivity1 recipient = Robolectric.buildActivity(ContactActivity1.class).setup().get();
        recipient.btn_edt_contact.performClick();
        EditSendAmountPhoneTranseftFisrtBottomSheet edit = WalletHomeTest.shown(recipient, EditSendAmountPhoneTranseftFisrtBottomSheet.class);
        ((com.hbb20.CountryCodePicker) edit.requireView().findViewById(R.id.country_picker)).setCountryForNameCode("DZ");
        ((android.widget.EditText) edit.requireView().findViewById(R.id.edt_input_phone)).setText("661987654");
        edit.requireView().findViewById(R.id.btn_show_contact).performClick();
        Intent amount = awaitStarted(recipient);
        assertEquals(InputAmountActivity.class.getName(), amount.getComponent().getClassName());
        assertEquals("+213661987654", amount.getStringExtra("number_phone"));
    }
}
