// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity; Maven Central serves only
// 2.2.0, built on the old support libraries): no crop frame to move, it crops the centre of the
// picture at the aspect ratio asked, scales it down to the maximum size asked, writes it as JPEG
// to the output URI and returns that URI (RESULT_OK), or the error (result 96) when it cannot.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    static final String EXTRA = "com.yalantis.ucrop.";
    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(EXTRA + "InputUri");
        Uri output = in.getParcelableExtra(EXTRA + "OutputUri");
        try (InputStream source = getContentResolver().openInputStream(input)) {
            Bitmap picture = BitmapFactory.decodeStream(source);
            if (picture == null) throw new IllegalArgumentException("not a picture: " + input);
            float ratioX = in.getFloatExtra(EXTRA + "AspectRatioX", 0), ratioY = in.getFloatExtra(EXTRA + "AspectRatioY", 0);
            int width = picture.getWidth(), height = picture.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) width = Math.round(height * ratioX / ratioY);
                else height = Math.round(width * ratioY / ratioX);
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min(in.getIntExtra(EXTRA + "MaxSizeX", width) / (float) width,
                    in.getIntExtra(EXTRA + "MaxSizeY", height) / (float) height));
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            try (OutputStream target = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, target);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA + "OutputUri", output)
                    .putExtra(EXTRA + "ImageWidth", cropped.getWidth()).putExtra(EXTRA + "ImageHeight", cropped.getHeight()));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA + "Error", e));
        }
        finish();
    }
}
