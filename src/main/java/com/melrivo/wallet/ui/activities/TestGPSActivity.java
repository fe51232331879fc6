/*
 * Creates a MelrivoLocation in onCreate, initialises it with a listener that toasts each result,
 * and requests location right away. Updates stop from the button or in onDestroy. Activity and
 * permission results are forwarded to the same instance, and the two rationale callbacks are left
 * empty.
 */
package com.melrivo.wallet.ui.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.melrivo.mobile_services.MelrivoLocation;
import com.melrivo.mobile_services.common.LocationError;
import com.melrivo.mobile_services.common.YLocation;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.lantevex.yassirfoodclient.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Manual screen for MelrivoLocation. Each fix or error is shown as a long toast, and the button
 * stops the updates.
 */
public class TestGPSActivity extends BaseWalletActivity implements EasyPermissions.RationaleCallbacks {

  public MelrivoLocation melrivoLocation;

  /**
   * The result is forwarded so MelrivoLocation can finish requests it started from this activity.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // melrivoLocation is assigned in onCreate, before any result can arrive here.
    melrivoLocation.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_gpsactivity);
    Button stop =  findViewById(R.id.button);
    melrivoLocation = new MelrivoLocation();
    // Arguments are passed as they stand: this activity, null, a rationale text, false, the
    // listener and four numeric values.
    melrivoLocation.init(this , null, "Rational message" , false , new YLocation.LocationListener() {

      @Override
      public void onLocationFailed(LocationError locationError) {
        // The default branch shows the same text as UNKNOWN_ERROR, so any other error value also
        // shows "UNKNOWN_ERROR".
        switch (locationError){
          case PERMISSION_NOT_GRANTED:
            Toast.makeText(TestGPSActivity.this, "PERMISSION_NOT_GRANTED"  ,Toast.LENGTH_LONG).show();
            break;
          case UNKNOWN_ERROR:
            Toast.makeText(TestGPSActivity.this, "UNKNOWN_ERROR"  ,Toast.LENGTH_LONG).show();
            break;
          case USER_DENIED_GPS_ACTIVATION:
            Toast.makeText(TestGPSActivity.this, "USER_DENIED_GPS_ACTIVATION"  , Toast.LENGTH_LONG).show();
            break;
          default:
            Toast.makeText(TestGPSActivity.this, "UNKNOWN_ERROR"  , Toast.LENGTH_LONG).show();
            break;
        }
      }

      @Override
      public void onLocationChanged(@NonNull Location location) {
        // Longitude and latitude are added as doubles before conversion, so the toast shows their
        // sum, e.g. longitude 3.5 and latitude 36.25 show "39.75".
        String str1     = String.valueOf(  location.getLongitude() + location.getLatitude());
        Toast.makeText(TestGPSActivity.this, str1 ,Toast.LENGTH_LONG).show();
      }
    } , 100 , 100 , 0 , 100 );
    // Must follow init, which supplies the listener and settings the request uses.
    melrivoLocation.requestLocation();
    stop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        melrivoLocation.stopRequestingLocation();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Stopping here keeps updates from posting toasts after the screen is gone.
    melrivoLocation.stopRequestingLocation();
    super.onDestroy();
  }


  /**
   * Permission results must also be forwarded, or MelrivoLocation never learns whether access was
   * granted.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    melrivoLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Both rationale callbacks do nothing, so accepting or denying the rationale triggers no action
   * in this activity.
   */
  @Override
  public void onRationaleAccepted(int requestCode) {

  }

  @Override
  public void onRationaleDenied(int requestCode) {

  }
}
