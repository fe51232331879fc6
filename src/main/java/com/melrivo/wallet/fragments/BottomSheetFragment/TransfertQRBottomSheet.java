/*
 * Shows a bottom sheet that displays a QR code of the string in textphone and lets the user scan
 * another QR code to start a transfer. onCreateView encodes textphone as a square bitmap three
 * quarters the size of the screen's shorter side. The scan button checks the camera permission and
 * asks the host activity for it if missing; otherwise it opens the scanner with request code 101.
 * onActivityResult then uses the scanned text as the phone number and opens the amount-input
 * screen in transfer mode. The constructor or onAttach must set context before the view is built.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.zxing.WriterException;
import com.melrivo.android.chat.R;
import com.melrivo.wallet.ui.activities.ContactActivity2;
import com.melrivo.wallet.ui.activities.InputAmountActivity;
import com.melrivo.wallet.utils.Utils;

public final class TransfertQRBottomSheet extends BottomSheetDialogFragment {

    public Button btn_scann_qr;
    public ImageView qrCodeIV;

    /**
     * This is the ContactActivity2 passed in, or the host context when the sheet is recreated.
     * The permission request casts it to Activity.
     */
    public Context context;

    /**
     * Same object as this; it lets the anonymous click listener reach this fragment's fields.
     */
    public final TransfertQRBottomSheet activity = this;
    /**
     * The text encoded into the QR code shown on screen; a successful scan replaces it with the
     * scanned text.
     */
    public String textphone = "+213555000111";

    /**
     * The no-argument form used when the system recreates the sheet; onAttach then fills in
     * context.
     */
    public TransfertQRBottomSheet() {
    }

    public TransfertQRBottomSheet(ContactActivity2 contactActivity2) {
        this.context = contactActivity2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context passed to the constructor is kept; the attach context is used only when none
        // was given.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner launched below with code 101 are handled; a cancelled scan
        // that returns no data intent is ignored.
        if (requestCode != 101 || data == null) {
            return;
        }
        // This is the extra key the scanner library uses for its result; if it is missing,
        // textphone stays unchanged and nothing is started.
        String string = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
        if (string != null) {
            this.textphone = string;
            // A scan gives no contact name, so the display name is fixed to "QR".
            Intent intent = new Intent(this.context, InputAmountActivity.class);
            intent.putExtra("name_contact", "QR");
            intent.putExtra("number_phone", this.textphone);
            intent.putExtra("istransfert", true);
            this.startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.lantevex.yassirfoodclient.R.layout.transfert_qr_botttomsheet, container, false);
        Utils.setNavigationBarColor(this.activity);
        ((TextView) view.findViewById(com.lantevex.yassirfoodclient.R.id.title_toolbar_bottomsheet)).setText("Transfert with QR");
        this.qrCodeIV = (ImageView) view.findViewById(com.lantevex.yassirfoodclient.R.id.idIVQrcode);
        this.btn_scann_qr = (Button) view.findViewById(com.lantevex.yassirfoodclient.R.id.btn_scann_qr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Utils.setWhiteNavigationBar(getDialog());
        }
        // An empty textphone shows a toast and leaves the image view blank without encoding.
        if (TextUtils.isEmpty(this.textphone)) {
            Toast.makeText(this.context, "Enter some text to generate QR Code", Toast.LENGTH_SHORT).show();
        } else {
            WindowManager manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            // The side length is three quarters of the shorter screen side. For example, a 1080 x
            // 2340 screen gives 1080 * 3 / 4 = 810 pixels, and integer division drops any
            // remainder.
            int i = width < height ? width : height;
            QRGEncoder qrgEncoder = new QRGEncoder(this.textphone, null, QRGContents.Type.TEXT, i * 3 / 4);
            try {
                this.qrCodeIV.setImageBitmap(qrgEncoder.encodeAsBitmap());
            } catch (WriterException e) {
                Log.e("Tag", e.toString());
            }
        }
        this.btn_scann_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other value means the camera
                    // is not allowed yet. The request goes through the activity with code 102, so
                    // its result reaches the activity and not this fragment's onActivityResult.
                    // The cast requires context to be an Activity.
                    if (ContextCompat.checkSelfPermission(activity.context, "android.permission.CAMERA") != 0) {
                        ActivityCompat.requestPermissions((Activity) activity.context, new String[]{"android.permission.CAMERA"}, 102);
                    } else {
                        Intent i = new Intent(activity.context, QrCodeActivity.class);
                        startActivityForResult(i, 101);
                    }
                } catch (Exception e) {
                    Uri uri = Uri.parse("market://details?id=com.google.zxing.client.android");
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                }
            }
        });
        return view;
    }

}
