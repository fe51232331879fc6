// Stand-in for the QR code scanner library (com.blikoon.qrcodescanner, JitPack only). There is
// no camera here: the scan screen ends at once with nothing scanned (RESULT_CANCELED). A scan
// result comes back to the caller as the library sends it: RESULT_OK with the text under
// "com.blikoon.qrcodescanner.got_qr_scan_relult".
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.os.Bundle;

public class QrCodeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
