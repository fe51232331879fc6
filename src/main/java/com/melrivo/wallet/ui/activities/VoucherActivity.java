/*
 * Lets the user top up a wallet with a 16-character charging code or a scanned QR voucher.
 * onCreate binds the views into public fields that AccountCallback and ChargingCodeCallback write
 * to, sets up the listeners, connects a SafetyNet GoogleApiClient and fetches the account, so that
 * a ban can block the screen. As the user types, the code field is reformatted into four groups of
 * four joined by dashes, 19 characters in all, and only at exactly 19 does the recharge button
 * send a request. Scanning needs the camera permission, and a scan result opens
 * ChargeCardCodeBottomSheet.
 */
package com.melrivo.wallet.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;
import com.melrivo.wallet.entities.Account;
import com.melrivo.wallet.entities.Voucher;
import com.melrivo.wallet.entities.VoucherParam;
import com.melrivo.wallet.fragments.BottomSheetFragment.ChargeCardCodeBottomSheet;
import com.melrivo.wallet.server.Api;
import com.melrivo.wallet.server.ApiInterface;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import retrofit2.Call;

public class VoucherActivity extends BaseWalletActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the scanner activity, matched in onActivityResult.
     */
    public static final int QR_CODE_ACTIVITY = 101;
    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA = 102;
    /**
     * Public so that the two callback classes can change these views directly.
     */
    public LinearLayout ln_edittextchargecode, ln_captcha, ln_message;
    public EditText edt_code_charge;
    public TextView txt_caption, txt_Message, txt_montatn_qr, txt_error_tme_vouhcer, txt_title_error;
    public ImageView img_message;
    public Button button_recharger_carte;
    public ImageButton button_qr;
    public View inc_layout_voucher_blocked;
    public NestedScrollView scrol_non_blocked;
    /**
     * Connected at the end of setup in onCreate and disconnected in onDestroy.
     */
    private GoogleApiClient client;

    /**
     * The three connection callbacks are required by the interfaces this activity implements; they
     * do nothing here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_voucher);
        Utils.setLightStatusBar(this);

        edt_code_charge = findViewById(R.id.edt_code_charge);
        txt_caption = findViewById(R.id.txt_caption);
        button_qr = findViewById(R.id.button_qr);
        scrol_non_blocked = findViewById(R.id.scrol_non_blocked);
        ln_edittextchargecode = findViewById(R.id.ln_edittextchargecode);
        ln_captcha = findViewById(R.id.ln_captcha);
        ln_message = findViewById(R.id.ln_message);
        ln_message = findViewById(R.id.ln_message);
        img_message = findViewById(R.id.img_message);
        txt_Message = findViewById(R.id.txt_Message);
        txt_montatn_qr = findViewById(R.id.txt_montatn_qr);
        inc_layout_voucher_blocked = findViewById(R.id.inc_layout_voucher_blocked);
        txt_error_tme_vouhcer = findViewById(R.id.txt_error_tme_vouhcer);
        txt_title_error = findViewById(R.id.txt_title_error);
        // The layout id differs from the field name by its trailing "v".
        button_recharger_carte = findViewById(R.id.button_recharger_cartev);

        ImageButton button = findViewById(R.id.button_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        //leterlistter editfield to move list in focus
        edt_code_charge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // After a 200 ms delay, scrolls the scroll view to its own bottom coordinate so
                // the code field is brought into view.
                if (hasFocus) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NestedScrollView mainscrol = scrol_non_blocked;
                            // scroll maximum
                            int y = mainscrol.getBottom();
                            mainscrol.smoothScrollTo(0, y);
                        }
                    }, 200L);

                }
            }
        });

        // Returning false leaves the touch unconsumed, so the field still gets focus and cursor
        // placement.
        edt_code_charge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NestedScrollView mainscrol = scrol_non_blocked;
                        // scroll maximum
                        int y = mainscrol.getBottom();
                        mainscrol.smoothScrollTo(0, y);
                    }
                }, 200L);
                return false;
            }
        });


        // A view holds one focus listener, so this one replaces the earlier listener, and the
        // scroll now also runs when focus is lost.
        edt_code_charge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NestedScrollView mainscrol = scrol_non_blocked;
                        // scroll maximum
                        int y = mainscrol.getBottom();
                        mainscrol.smoothScrollTo(0, y);
                    }
                }, 200L);
            }
        });

        // Registers this activity as both the connection and the failure listener for the
        // SafetyNet API.
        client = new GoogleApiClient.Builder(VoucherActivity.this)
                .addApi(SafetyNet.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        client.connect();

        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while checking the permission or starting the scanner falls
                // through to opening a store listing for a scanner app.
                try {
                    if (ContextCompat.checkSelfPermission(VoucherActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is missing, the scan starts from
                        // onRequestPermissionsResult once it is granted.
                        ActivityCompat.requestPermissions(VoucherActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                PERMISSION_CAMERA);
                    } else {
                        Intent i = new Intent(VoucherActivity.this,
                                QrCodeActivity.class);
                        startActivityForResult(i, QR_CODE_ACTIVITY);
                    }
                } catch (Exception e) {
                    Uri marketUri = Uri.parse("market://details?id=com.google.zxing.client.android");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);
                }
            }

        });

        button_recharger_carte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 19 characters is 16 code characters plus three dashes; any other length is
                // ignored without feedback.
                if (edt_code_charge.getText().toString().length() == 19) {


                    String chargeCode = edt_code_charge.getText().toString();
                    ApiInterface service = Api.getRetrofitClient().create(ApiInterface.class);
                    VoucherParam param = new VoucherParam();
                    // The payment method and page view come from string resources and the country
                    // code from Utils.
                    param.setPaymentMethod(getString(R.string.charging_code));
                    param.setChargingCode(chargeCode);
                    param.setCountryCode(Utils.CODE_COUNTRY);
                    param.setPageView(getString(R.string.mobile));
                    Call<Voucher> call = service.ChargingCode(param);

                    call.enqueue(new ChargingCodeCallback(VoucherActivity.this));

                }

            }
        });

        edt_code_charge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Reformats only text that breaks the pattern; format's replace fires this watcher
                // again, but the rebuilt text passes the check, so it does not loop.
                if (!isFormatValid(s)) {
                    format(s);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts the code characters without dashes; for example "ABCD-EF" shows 6/16.
                int length = s.toString().replace("-", "").length();
                txt_caption.setText(length + "/16");


                // Below full length, restores the entry state a previous top-up response hid:
                // captcha and button shown, message hidden, neutral border.
                if (s.toString().length() < 19) {

                    ln_captcha.setVisibility(View.VISIBLE);
                    button_recharger_carte.setVisibility(View.VISIBLE);
                    ln_message.setVisibility(View.GONE);
                    ln_edittextchargecode.setBackground(getResources().getDrawable(R.drawable.corner_rounded_dark));
                }
                // At full length the recharge button becomes active.
                if (s.toString().length() == 19) {
                    button_recharger_carte.setAlpha(1.0f);
                    button_recharger_carte.setEnabled(true);
                    button_recharger_carte.setClickable(true);
                }


            }


        });

        // Runs last, so every view is bound before AccountCallback can write to it.
        getAccount();

    }

    // expected form: four groups of four letters or digits joined by '-'
    private boolean isFormatValid(Editable s) {
        // Every fifth position (indices 4, 9, 14) must be '-' and every other position a letter or
        // digit; "ABCD-E" passes and "ABCDE" fails at index 4.
        boolean valid = s.length() <= 19;
        s.toString().toUpperCase();
        for (int i = 0; i < s.length(); i++) {
            valid &= i > 0 && (i + 1) % 5 == 0 ? '-' == s.charAt(i) : Character.isLetterOrDigit(s.charAt(i));
        }
        return valid;
    }

    // keeps the first 16 letters or digits and puts a '-' after every group of four
    private void format(Editable s) {
        // The original length is taken before any edit, so the replace below covers the whole old
        // text.
        int length = s.length();
        char[] chars = new char[16];
        s.toString().toUpperCase();
        int index = 0;
        // Copies up to 16 letters or digits in order, dropping dashes and every other character;
        // unused slots stay '\0'.
        for (int i = 0; i < s.length() && index < 16; i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                chars[index] = c;
                index++;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            char c = chars[i];
            // Empty slots are skipped; a dash follows indices 3, 7 and 11, so "ABCDE" becomes
            // "ABCD-E" and a 16th character gets no trailing dash.
            if (c != '\0') {
                builder.append(c);
                if (i > 0 && i < 15 && (i + 1) % 4 == 0) {
                    builder.append('-');
                }
            }
        }
        // Replaces the field's whole content in place, which fires the text watcher again.
        s.replace(0, length, builder.toString());
    }

    @Override
    public void onDestroy() {
        // The client is released before the activity is torn down.
        if (client != null) {
            client.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Asks the server for the current account; AccountCallback decides whether the screen is
     * blocked.
     */
    private void getAccount() {
        ApiInterface service = Api.getRetrofitClient().create(ApiInterface.class);
        Call<Account> call = service.getAccount();
        call.enqueue(new AccountCallback(VoucherActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned voucher ("amount/code") is confirmed in the charge sheet, as on the wallet home.
        String result = data == null ? null : data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
        // Runs only for the scanner's request code and only when the scan returned a string.
        if (requestCode == QR_CODE_ACTIVITY && result != null) {
            new ChargeCardCodeBottomSheet(result).show(getSupportFragmentManager(), "order");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CAMERA:
                // A denied or cancelled prompt does nothing; the user has to tap the QR button
                // again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(VoucherActivity.this,
                            QrCodeActivity.class);
                    startActivityForResult(i, QR_CODE_ACTIVITY);
                }
                break;
            // Other request codes are passed on to the base activity.
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

}
