/*
 * Confirms a phone-to-phone money transfer. onCreate reads the amount, phone number and contact
 * name from the launching intent, fills the summary views and wires the buttons. A swipe on the
 * SwipeButton saves the receiver as a recent contact and calls TransfertAmount. TransfertAmount
 * builds a RecieverPhone request, sends it with Retrofit and, in the callback, shows a blocked
 * sheet, a success state or an error message in the shared swipe-message views. The phone number
 * is the one value kept across recreation, through onSaveInstanceState and onRestoreInstanceState,
 * which is how an edited number survives the recreate() call after editing.
 */
package com.melrivo.wallet.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.gson.Gson;
import com.melrivo.wallet.dao.ContactsDao_Impl;
import com.melrivo.wallet.database.ContactsDataBase;
import com.melrivo.wallet.database.RoomService;
import com.melrivo.wallet.entities.Contact;
import com.melrivo.wallet.entities.Localisation;
import com.melrivo.wallet.entities.RecieverPhone;
import com.melrivo.wallet.entities.ResponseErr;
import com.melrivo.wallet.entities.TransactionReciever;
import com.melrivo.wallet.fragments.BottomSheetFragment.BlockedSendCredit;
import com.melrivo.wallet.fragments.BottomSheetFragment.EditSendAmountPhoneTranseftFisrtBottomSheet;
import com.melrivo.wallet.fragments.BottomSheetFragment.SuccesBottomSheet;
import com.melrivo.wallet.server.Api;
import com.melrivo.wallet.server.ApiInterface;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.melrivo.wallet.utils.Converters;
import com.melrivo.wallet.utils.MycallbackPhone;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MycallbackPhone so it can receive a new number itself through updatePhone, although
 * the edit sheet in onCreate is given its own anonymous callback instead.
 */
public class SendConfirmation3Activity extends BaseWalletActivity implements MycallbackPhone {

    /**
     * Raw amount text from the intent. It is shown with Utils.SYMBOL_COUNTRY appended and parsed
     * again when the transfer request is built.
     */
    public String amount;
    /**
     * Receiver number. It starts from the intent, is replaced by the edit-phone callback and
     * restored after recreation, and is read when the swipe happens, so the latest value is the
     * one sent.
     */
    public String phone_number;
    public TextView txt_phone_number;
    public TextView txt_swip_message;
    /**
     * May be null or blank, in which case the recipient name label is hidden.
     */
    public String contact_name;
    public ImageView img_swip_message;
    public LinearLayout ln_swip;
    public Button btn_show_contact;
    /**
     * Loading row that replaces ln_swip once a transfer starts; the outcome is then reported
     * through txt_swip_message, img_swip_message and progress_bar.
     */
    public LinearLayout ln_loading_send;
    public ProgressBar progress_bar   ;
    /**
     * Room database from RoomService, used both to save the receiver on swipe and to look up and
     * add contacts after a successful transfer.
     */
    public ContactsDataBase contactsDataBase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_amount_phone_confirmation_bottomsheet);
        Utils.setLightStatusBar(this);
        // Extras are read on every creation, including after recreate(). The phone number is then
        // overwritten by onRestoreInstanceState, while the amount and contact name keep their
        // intent values.
        amount =  getIntent().getStringExtra("amount");
        phone_number =  getIntent().getStringExtra("phone_number");
        contact_name =  getIntent().getStringExtra("contact_name");
        SwipeButton ebanxStyle = (SwipeButton) findViewById(R.id.swipe_btn);
        ln_swip =  findViewById(R.id.ln_swip);
        Button btn_edit_phone  =  findViewById(R.id.btn_edit_phone);
        Button btn_edit_montant  =  findViewById(R.id.btn_edit_montant);
        progress_bar      =  findViewById(R.id.progress_bar);
        txt_swip_message  =  findViewById(R.id.txt_swip_message);
        img_swip_message  =  findViewById(R.id.img_swip_message);
        ln_loading_send   =  findViewById(R.id.ln_loading_send);
        btn_show_contact   =  findViewById(R.id.btn_show_contact);
        btn_edit_montant.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              Handler handler1 = new Handler();
              // Closes this screen after 100 ms with a fade transition, returning to the activity
              // beneath it on the back stack.
              handler1.postDelayed(new Runnable() {
                public void run() {
                  finish();
                  overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                }
              }, 100);
            }
            catch(Exception ex) {
              ex.printStackTrace();
            }
          }
        });
        txt_phone_number  =  findViewById(R.id.txt_phone_number);
        btn_edit_phone.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The sheet starts from the current name and number. Its callback stores the new
            // number, switches the screen to its loading state and recreates the activity, so
            // onCreate runs again with the number carried across by the saved-state methods.
            EditSendAmountPhoneTranseftFisrtBottomSheet editSendAmountPhoneTranseftFisrtBottomSheet    = new EditSendAmountPhoneTranseftFisrtBottomSheet(contact_name,phone_number,new MycallbackPhone(){
              @Override
              public void updatePhone(String myString) {
                txt_phone_number.setText(myString);
                phone_number     = myString;
                btn_show_contact.setVisibility(View.GONE);
                ln_loading_send.setVisibility(View.VISIBLE);
                ln_swip.setVisibility(View.GONE);
                progress_bar.setVisibility(View.VISIBLE);
                img_swip_message.setVisibility(View.GONE);
                txt_swip_message.setText(getResources().getString(R.string.little_moment));
                // recreate() goes through onSaveInstanceState, which is why phone_number must be
                // assigned before this call.
                recreate();
              }
            });
            editSendAmountPhoneTranseftFisrtBottomSheet.show(getSupportFragmentManager(), "order");
          }
        });

        // Must be set before any swipe, since the swipe listener and the response callback both
        // read it.
        contactsDataBase = RoomService.getInstance(this);
        findViewById(R.id.button_back).setOnClickListener(view -> {
            finish();
        });

        btn_show_contact.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Opens the SMS app addressed to the number currently shown, prefilled with the
                // sms_msg string; the number is read from the view, not from the field.
                Uri uri = Uri.parse("smsto:"+txt_phone_number.getText().toString());
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.putExtra("sms_body", getString(R.string.sms_msg));
                startActivity(i);
            }
        });
        TextView txt_montant  =  findViewById(R.id.txt_montant);
        TextView txt_destinaire_  =  findViewById(R.id.txt_destinaire_);
        // A null or whitespace-only name hides the recipient label; setText below still runs on
        // it.
        if(contact_name == null || contact_name.trim().isEmpty()){
            txt_destinaire_.setVisibility(View.GONE);
        }
        SuccesBottomSheet succesBottomSheet  = new SuccesBottomSheet();
        txt_phone_number.setText(phone_number);
        // Appends the symbol to the raw amount, e.g. amount "1500" shows as "1500" followed by
        // Utils.SYMBOL_COUNTRY.
        txt_montant.setText(amount+Utils.SYMBOL_COUNTRY);
        txt_destinaire_.setText(contact_name);
        SwipeButton enableButton = (SwipeButton) findViewById(R.id.swipe_btn);
        ln_swip =  findViewById(R.id.ln_swip);
        // Runs on each state change whatever the value of active: it saves the receiver, swaps the
        // swipe row for the loading row and starts the transfer.
        enableButton.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                Contact contact = new Contact();
                contact.Fullname = contact_name;
                contact.Type = "recent";
                contact.Phone = phone_number;
                // Save the receiver as a recent contact
                ContactsDao_Impl contactsDao = (ContactsDao_Impl) contactsDataBase.ContactsDao();
                RoomDatabase database = contactsDao.__db;
                // The insert runs inside a transaction on the calling thread; endTransaction in
                // finally rolls it back if insert throws before setTransactionSuccessful.
                database.beginTransaction();
                try {
                    contactsDao.__insertionAdapterOfContact.insert(contact);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                ln_loading_send.setVisibility(View.VISIBLE);
                ln_swip.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.rounded_circle_solid_swip);
                enableButton.setSlidingButtonBackground(drawable);
                // Exceptions thrown while building the request, such as a NumberFormatException
                // from an unparsable amount, are only printed here, leaving the loading row on
                // screen.
                try {
                    TransfertAmount(phone_number,amount,contact_name);
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the request from the arguments and the Utils globals, then enqueues it. The result
     * arrives later in onResponse or onFailure, which Retrofit runs on the main thread on Android.
     */
    private void TransfertAmount(String phone_number,String amount,String contact_name) {
        // Persisted language code; it selects which translation of a server error is shown.
        String lang = Utils.getPersistedData(this);
        getApplicationContext();
        ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);
        RecieverPhone reciverPhone = new RecieverPhone();
        reciverPhone.setCountry(Utils.CURRENCY_COUNTRY);
        Localisation localisation= new Localisation();
        // Without a location fix the transfer goes without coordinates.
        if (Utils.latitude != null && !Utils.latitude.isEmpty()) {
            localisation.setLat(Double.valueOf(Utils.latitude));
            localisation.setLng(Double.valueOf(Utils.longitude));
        }
        // Strips ".00" and the currency symbol before parsing, e.g. "1500.00" becomes "1500" and
        // then 1500.0.
        reciverPhone.setAmount(Double.valueOf(amount.replace(".00","").replace(Utils.SYMBOL_COUNTRY,"")));
        reciverPhone.setReceiverPhone(phone_number);
        reciverPhone.setReceiverFullName(contact_name);
        reciverPhone.setLocalisation(localisation);
        reciverPhone.setCurrency(Utils.CURRENCY_COUNTRY);
        if(phone_number.startsWith("0")) {
            phone_number = phone_number.replace(String.valueOf(phone_number.indexOf(0)), Utils.CURRENCY_COUNTRY.toString() ) ;
        }
        // finalPhone_number is what the callback saves as the contact phone; the request above
        // already holds the number as it was passed in.
        String finalPhone_number = phone_number;
        Call<TransactionReciever> TransfertAmountCall = apiInterface.TransfertAmount(reciverPhone);
        TransfertAmountCall.enqueue(new Callback<TransactionReciever>() {
            @Override
            public void onResponse(Call<TransactionReciever> TransfertAmountCall, Response<TransactionReciever> response) {
                // Non-2xx responses have a null body and go to the error branch below.
                if (response.body() != null) {
                    ln_loading_send.setVisibility(View.VISIBLE);
                    TransactionReciever transfertResponse = response.body();
                    // A message in a successful body is shown in a BlockedSendCredit sheet using
                    // its French text, whatever the language setting, and the callback stops here.
                    if(transfertResponse.getMessage() != null){
                        BlockedSendCredit blockedTopUpBottomSheet    = new BlockedSendCredit(transfertResponse.getMessage().getFr());
                        blockedTopUpBottomSheet.show(getSupportFragmentManager(), "order");
                        return;
                    }else if(transfertResponse.getGetSenderBalance() != null){
                                response.raw().message();
                                SuccesBottomSheet succesBottomSheet  = new SuccesBottomSheet();
                                succesBottomSheet.show(getSupportFragmentManager(), "avantages");
                                succesBottomSheet.dismiss();

                                Contact contact = new Contact();
                                contact.Fullname = contact_name;
                                contact.Type = "recent";
                                contact.Phone = finalPhone_number;
                                if(finalPhone_number.startsWith("0")) {
                                    finalPhone_number.substring(1);
                                }
                                // Look up saved contacts whose name contains the receiver's name
                                ContactsDao_Impl contactsDao = (ContactsDao_Impl) contactsDataBase.ContactsDao();
                                // Matches any stored name containing the receiver's name, e.g.
                                // "Sam" matches "Samir". A null name binds NULL, which makes LIKE
                                // match no row, so the contact is then inserted.
                                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contact  WHERE fullname LIKE '%' || ?  || '%'", 1);
                                if (contact_name == null) {
                                    query.bindNull(1);
                                } else {
                                    query.bindString(1, contact_name);
                                }
                                Cursor cursor = contactsDao.__db.query(query, null);
                                ArrayList<Contact> contacts;
                                try {
                                    // Columns are looked up by name once, before the loop;
                                    // getColumnIndexOrThrow throws if the table lacks any of them.
                                    int idIndex = cursor.getColumnIndexOrThrow("id");
                                    int fullnameIndex = cursor.getColumnIndexOrThrow("fullname");
                                    int phoneIndex = cursor.getColumnIndexOrThrow("phone");
                                    int typeIndex = cursor.getColumnIndexOrThrow("type");
                                    int numbersIndex = cursor.getColumnIndexOrThrow("numbers");
                                    contacts = new ArrayList<>(cursor.getCount());
                                    while (cursor.moveToNext()) {
                                        Contact savedContact = new Contact();
                                        savedContact.Id = cursor.getInt(idIndex);
                                        savedContact.Fullname = cursor.getString(fullnameIndex);
                                        savedContact.Phone = cursor.getString(phoneIndex);
                                        savedContact.Type = cursor.getString(typeIndex);
                                        // The numbers column is stored as one string and turned
                                        // back into a list by Converters.
                                        savedContact.numbers = Converters.storedProductToStrings(cursor.getString(numbersIndex));
                                        contacts.add(savedContact);
                                    }
                                } finally {
                                    // Closing the cursor and releasing the pooled query in finally
                                    // keeps both from leaking if reading a row throws.
                                    cursor.close();
                                    query.release();
                                }
                                // The receiver is added only when no saved name contains it; e.g.
                                // if "Samir" is already stored, a transfer to "Sam" adds nothing
                                // here.
                                if(contacts.isEmpty()) {
                                    ContactsDao_Impl insertDao = (ContactsDao_Impl) contactsDataBase.ContactsDao();
                                    RoomDatabase database = insertDao.__db;
                                    database.beginTransaction();
                                    try {
                                        insertDao.__insertionAdapterOfContact.insert(contact);
                                        database.setTransactionSuccessful();
                                    } finally {
                                        database.endTransaction();
                                    }
                                }
                                // Switches the status area to the success state: the
                                // montant_envoyer text, a check icon tinted with the positive
                                // colour, and the spinner hidden.
                                txt_swip_message.setText(R.string.montant_envoyer);
                                img_swip_message.setVisibility(View.VISIBLE);
                                progress_bar.setVisibility(View.GONE);
                                img_swip_message.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle_24));
                                img_swip_message.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.melrivo.android.chat.R.color.positive_500_p)));
                                try {
                                    Handler handler = new Handler();
                                    // After 7000 ms, closes this screen and any still-open
                                    // InputAmountActivity, ContactActivity2 and ContactActivity1
                                    // through their static references.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            finish();
                                            if (InputAmountActivity.inputAmountActivity != null) {
                                                InputAmountActivity.inputAmountActivity.finish();
                                            }
                                            if (ContactActivity2.contactActivity2 != null) {
                                                ContactActivity2.contactActivity2.finish();
                                            }
                                            if (ContactActivity1.contactActivity1 != null) {
                                                ContactActivity1.contactActivity1.finish();
                                            }
                                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                                        }
                                    }, 7000);
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                    }else{
                        // Same look as the other error paths: the error_sent text and the
                        // ic_montant icon tinted with the negative colour.
                        txt_swip_message.setText(R.string.error_sent);
                        img_swip_message.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        img_swip_message.setBackground(getResources().getDrawable(R.drawable.ic_montant));
                        img_swip_message.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                    }
                } else {
                    // errorBody can be null, in which case the HTTP status message is parsed
                    // instead; an IOException while reading leaves errorMessage empty.
                    ResponseBody errorBody = response.errorBody();
                    String errorMessage = "";
                    try {
                        errorMessage = Objects.isNull(errorBody) ? response.raw().message() : errorBody.string();
                    } catch (IOException e) {
                    }
                    try {
                        // Gson returns null for empty input, so empty or non-JSON text, or a body
                        // without err.message, ends in an exception and the generic error state in
                        // the catch block.
                        ResponseErr err = new Gson().fromJson(errorMessage, ResponseErr.class);
                        // "fr" and "ar" use their own text, and "en" and any other code use
                        // English. A null translation leaves the status text unchanged and shows
                        // no sheet, and a null language throws on the switch and is caught below.
                        switch (lang) {
                            case "fr":
                                if (err.getErr().getMessage().getFr() != null) {
                                    txt_swip_message.setText(err.getErr().getMessage().getFr());
                                    BlockedSendCredit alertBottomSheet  = new BlockedSendCredit(err.getErr().getMessage().getFr());
                                    alertBottomSheet.show(getSupportFragmentManager(), "order");
                                }
                                break;

                            case "en":
                            default:
                                if (err.getErr().getMessage().getEn() != null) {
                                    txt_swip_message.setText(err.getErr().getMessage().getEn());
                                    BlockedSendCredit alertBottomSheet  = new BlockedSendCredit(err.getErr().getMessage().getEn());
                                    alertBottomSheet.show(getSupportFragmentManager(), "order");
                                }
                                break;

                            case "ar":
                                if (err.getErr().getMessage().getAr() != null) {
                                    txt_swip_message.setText(err.getErr().getMessage().getAr());
                                    BlockedSendCredit alertBottomSheet  = new BlockedSendCredit(err.getErr().getMessage().getAr());
                                    alertBottomSheet.show(getSupportFragmentManager(), "order");
                                }
                                break;
                        }

                    }catch (Exception ex){
                        txt_swip_message.setText(R.string.error_sent);
                        img_swip_message.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        img_swip_message.setBackground(getResources().getDrawable(R.drawable.ic_montant));
                        img_swip_message.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                    }
                    // Applied after either the switch or the catch, so every error response ends
                    // with the negative icon.
                    img_swip_message.setBackground(getResources().getDrawable(R.drawable.ic_montant));
                    img_swip_message.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                }
            }

            @Override
            public void onFailure(Call<TransactionReciever> TransfertAmountCall, Throwable t) {
                // Network or conversion failures update only the text and icon; the spinner and
                // icon visibility are left as they were.
                txt_swip_message.setText(R.string.error_sent);
                img_swip_message.setBackground(getResources().getDrawable(R.drawable.ic_montant));
                img_swip_message.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p)));
            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the phone number is saved; it is the value that recreate() after an edit must carry
        // over.
        savedInstanceState.putString("string_value", phone_number);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so this replaces the intent's number with the saved one.
        phone_number  = savedInstanceState.getString("string_value");
        txt_phone_number.setText(phone_number);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void updatePhone(String myString) {
        // Updates only the views; the phone_number field, which the swipe sends, is left unchanged
        // here.
        txt_phone_number.setText(myString);
        btn_show_contact.setVisibility(View.GONE);
        img_swip_message.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.GONE);
    }
}
