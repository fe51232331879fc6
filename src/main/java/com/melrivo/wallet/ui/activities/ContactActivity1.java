/*
 * Lets the user pick the recipient of a money transfer. A phone field paired with a country-code
 * picker drives one main button whose string tag chooses between continuing to
 * InputAmountActivity, sending an SMS invitation, or opening ContactActivity2 after the
 * READ_CONTACTS permission is granted. A TextWatcher on the field keeps that tag and the button's
 * enabled state in step with the typed text. A second button opens a bottom sheet that returns an
 * edited number through a MycallbackPhone callback. Navigation is posted through a Handler with a
 * 5 ms delay and paired with a fade transition.
 */
package com.melrivo.wallet.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.hbb20.CountryCodePicker;
import com.melrivo.wallet.fragments.BottomSheetFragment.EditSendAmountPhoneTranseftFisrtBottomSheet;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.melrivo.wallet.utils.MycallbackPhone;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

public class ContactActivity1 extends BaseWalletActivity implements MycallbackPhone {
    /**
     * Set to the most recently created instance in onCreate, and used as the Context for the
     * delayed contact and permission calls inside the anonymous listeners.
     */
    public static ContactActivity1 contactActivity1;
    public View view;
    public Button btn_show_contact, btn_edt_contact;

    public CountryCodePicker country_picker;
    public EditText edt_input_phone;
    /**
     * Back closes the screen with the same fade transition used elsewhere. The finish is posted
     * with a 5 ms delay rather than run inline.
     */
    @Override
    public void onBackPressed() {
        try {
            final Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                }
            }, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity_first_layout);
        Utils.setLightStatusBar(ContactActivity1.this);

        contactActivity1 = this;
        view = findViewById(R.id.view);

        contactActivity1 = this;
        btn_show_contact = findViewById(R.id.btn_show_contact);
        btn_edt_contact = findViewById(R.id.btn_edt_contact);
        // The starting tag "show" matches no named switch case, so until the user types, a click
        // on the main button takes the default branch and tries to open the contact list.
        btn_show_contact.setTag("show");
        LinearLayout btn_add_num = findViewById(R.id.btn_add_num);
        TextView txt_phone_not_found = findViewById(R.id.txt_phone_not_found);
        LinearLayout ln_phone_introuvable = findViewById(R.id.ln_phone_introuvable);
        LinearLayout ln_credit_securite = findViewById(R.id.ln_credit_securite);

        country_picker = (CountryCodePicker) findViewById(R.id.country_picker);
        edt_input_phone=findViewById(R.id.edt_input_phone);
        ImageView back_password = findViewById(R.id.btn_back);
        back_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);


                        }
                    }, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // All three callbacks set the tag to "continuer", so any edit, including setText from the
        // bottom sheet or updatePhone, turns the main button into a continue button.
        edt_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                btn_show_contact.setText(R.string.continuer);
                btn_show_contact.setTag("continuer");


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_show_contact.setText(R.string.continuer);
                btn_show_contact.setTag("continuer");
                // The button is enabled only from 8 characters up. For example, "5551234" (7
                // characters) dims it to 0.3 alpha and disables it, while "55512345" enables it.
                if (edt_input_phone.getText().toString().length() > 7) {
                    btn_show_contact.setAlpha(1f);
                    btn_show_contact.setClickable(true);
                    btn_show_contact.setEnabled(true);

                } else {
                    btn_show_contact.setAlpha(0.3f);
                    btn_show_contact.setClickable(false);
                    btn_show_contact.setEnabled(false);


                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_show_contact.setText(R.string.continuer);
                btn_show_contact.setTag("continuer");


            }
        });

        String number_phone_new = PhoneNumberUtils.formatNumber(edt_input_phone.getText().toString());
        btn_edt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom sheet receives "User" and the current text. Its callback writes the
                // returned number back into the field, which fires the TextWatcher, and then goes
                // straight to InputAmountActivity without using the country picker.
                EditSendAmountPhoneTranseftFisrtBottomSheet editPriceBottomSheet = new EditSendAmountPhoneTranseftFisrtBottomSheet("User", edt_input_phone.getText().toString(), new MycallbackPhone() {
                    @Override
                    public void updatePhone(String myString) {
                        edt_input_phone.setText(myString);
                        Intent intent_contact = new Intent(ContactActivity1.this, InputAmountActivity.class);
                        intent_contact.putExtra("name_contact", "Contact");
                        // A leading zero is replaced by Utils.CODES_COUNT, so "0555123456" becomes
                        // Utils.CODES_COUNT followed by "555123456". Numbers without a leading
                        // zero are passed unchanged.
                        if (myString.startsWith("0")) {
                            myString = Utils.CODES_COUNT + myString.substring(1);
                        }
                        intent_contact.putExtra("number_phone", myString);
                        intent_contact.putExtra("istransfert", true);
                        startActivity(intent_contact);
                        overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                    }
                });
                editPriceBottomSheet.show(getSupportFragmentManager(), "order");

            }
        });
        btn_show_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The full number is the picker's code with a plus sign followed by the field text
                // minus one leading zero. For example, "+33" and "0612345678" give "+33612345678".
                String yourselectedCode = country_picker.getSelectedCountryCodeWithPlus();
                if (edt_input_phone.getText().toString().startsWith("0")) {
                    // Deleting from the Editable fires the TextWatcher synchronously, so the tag
                    // is already "continuer" by the time it is read below, even if it was "show"
                    // before the click.
                    edt_input_phone.getText().delete(0, 1);

                }
                StringBuilder chaine = new StringBuilder();
                chaine.append(yourselectedCode);
                chaine.append(edt_input_phone.getText().toString());
                String number_phone = chaine.toString();
                Log.e("tag_btn", btn_show_contact.getTag().toString());

                // The button's tag selects the action: continue with the typed number, invite by SMS, or open the contacts
                String tag_btn=btn_show_contact.getTag().toString();
                switch (tag_btn) {
                    // The number always contains at least the picker's code, so the isEmpty guard
                    // passes whenever the code is non-empty. The target screen receives the fixed
                    // display name "Contact Melrivo" and the transfer flag.
                    case "continuer":
                        if (!number_phone.isEmpty()) {
                            try {
                                final Handler handler1 = new Handler();
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent_contact = new Intent(contactActivity1, InputAmountActivity.class);
                                        intent_contact.putExtra("name_contact", "Contact Melrivo");
                                        intent_contact.putExtra("number_phone", number_phone);
                                        intent_contact.putExtra("istransfert", true);
                                        startActivity(intent_contact);
                                        overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                                    }
                                }, 5);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }



                        }
                        Log.e("tag_btn", String.valueOf(R.string.continuer));

                        break;
                    case "inviter":
                        // Opens the platform SMS composer addressed to the built number, with the
                        // invitation text prefilled as "sms_body".
                        Uri uri = Uri.parse("smsto:" + number_phone);
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        sendIntent.putExtra("sms_body", getString(R.string.sms_msg));
                        startActivity(sendIntent);

                        break;

                    // Any other tag, including the initial "show", asks for READ_CONTACTS with
                    // request code 1 when it is not yet granted. The contact list then opens from
                    // onRequestPermissionsResult.
                    default:
                        if (ContextCompat.checkSelfPermission(contactActivity1, Manifest.permission.READ_CONTACTS)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_CONTACTS},
                                    1);

                        } else {
                            // With the permission already granted, the request is still issued,
                            // and ContactActivity2 is also started here after 5 ms. If the result
                            // callback also reports a grant, it starts the same activity again.
                            ActivityCompat.requestPermissions(contactActivity1,
                                    new String[]{Manifest.permission.READ_CONTACTS}, 1);
                            try {
                                final Handler handler1 = new Handler();
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // FLAG_ACTIVITY_CLEAR_TOP together with finish() removes
                                        // this screen, so going back from the contact list does
                                        // not return here.
                                        startActivity(new Intent(ContactActivity1.this, ContactActivity2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                        overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);


                                    }
                                }, 5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        break;

                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the READ_CONTACTS request made from the main button, is handled.
        // Other codes fall through without action.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    try {
                        final Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(ContactActivity1.this, ContactActivity2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                            }
                        }, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // When the result is denied, or grantResults is empty, a long Snackbar
                    // anchored on the view found in onCreate offers an action that opens this
                    // app's system settings page through a "package:" URI.
                    Snackbar mSnackbar = Snackbar.make(view, R.string.permission_phone, Snackbar.LENGTH_LONG);
                    mSnackbar.setAction(getText(R.string.open), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("package:" + getPackageName());
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
                        }
                    });
                    mSnackbar.setActionTextColor(Color.GREEN);

                    mSnackbar.show();
                }
                break;

        }
    }

    /**
     * Implements MycallbackPhone for callers that hold this activity. It only sets the field text,
     * and the TextWatcher then resets the button to "continuer" and re-checks the 8-character
     * threshold.
     */
    public void updatePhone(String myString) {
        edt_input_phone.setText(myString);

    }

}
