/*
 * Hosts the phone sign-in screen. On creation it reads the SIM's mobile country code and loads the
 * shared network list once from a raw JSON resource. It then saves the matching country's ISO and
 * dial code as JSON in preferences and shows a PhoneFragment. The credential hint result later
 * fills that fragment's phone input, so onCreate must have run first. Back presses close an open
 * "country" or "pin" fragment first; only with neither open do they finish the listener's activity
 * and run the default back handling.
 */
package com.lantevex.melrivo_auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import com.melrivo.auth.MelrivoAuth;

import modules.app.auth.SimInfo;
import modules.app.auth.fragments.PhoneFragment;
import modules.app.auth.listeners.ResultListener;
import modules.app.auth.models.MobileNetwork;
import modules.app.auth.models.NetworkCountry;
import modules.app.auth.networks.CountryRegistry;
import modules.app.auth.prefs.PreferenceStore;
import modules.app.auth.settings.Settings;
import modules.app.client.login.FinishingListener;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lantevex.yassirfoodclient.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class AuthActivity extends AppCompatActivity {

    /**
     * Created in onCreate; onActivityResult writes into its phoneInput, so it is null until
     * onCreate has run.
     */
    public PhoneFragment phoneFragment;
    /**
     * Holds the SIM's mobile country code, or "310" when reading it throws; it is compared with
     * each network's mobile country code, not with an ISO code.
     */
    public String networkCountryIso;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Phone number picked from the credential hint dialog
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Credential credential = (Credential) intent.getParcelableExtra("com.google.android.gms.credentials.Credential");
            // Drops the first four characters of the credential id before showing it; an id
            // shorter than four characters would throw StringIndexOutOfBoundsException.
            phoneFragment.phoneInput.setText(credential.getId().substring(4));
            System.out.println("number ==== " + credential.getId());
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in this order, so a country picker open over the PIN screen closes first; each
        // removal uses up the back press.
        if (getSupportFragmentManager().findFragmentByTag("country") != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag("country")).commit();
        } else if (getSupportFragmentManager().findFragmentByTag("pin") != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag("pin")).commit();
        } else {
            // With no overlay open, the listener's activity is finished before the default back
            // handling runs; a listener that is not a FinishingListener would throw
            // ClassCastException.
            MelrivoAuth authModule = MelrivoAuth.instance;
            if (authModule == null) {
                throw new RuntimeException("Bluebell Module isn't initialized.");
            }
            ResultListener resultListener = authModule.resultListener;
            if (resultListener != null) {
                if (authModule == null) {
                    throw new RuntimeException("Bluebell Module isn't initialized.");
                }
                ((FinishingListener) resultListener).activity.finish();
            }
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);


            // Applied before setContentView so the inflated layout uses this theme.
            setTheme( android.R.style.Theme_Light_NoTitleBar);

            setContentView(R.layout.activity_auth);

            String str;
            try {
                str = SimInfo.getMobileCountryCode(this);
            } catch (Exception unused) {
                str = "310";
            }
            this.networkCountryIso = str;


            // The list is static and filled only while empty, so the resource is parsed once per
            // process; a syntax error leaves it empty, and the next onCreate tries again.
            if (CountryRegistry.networks.size() == 0) {
                Type type = TypeToken.getParameterized(ArrayList.class, MobileNetwork.class).getType();
                Gson gson = new Gson();
                InputStream openRawResource = getResources().openRawResource(R.raw.mobile_network);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource, "UTF-8"));
                Object parsed;
                try {
                    parsed = gson.fromJson(bufferedReader, type);
                } catch (JsonSyntaxException e) {
                    e.getStackTrace();
                    parsed = null;
                } finally {
                    // Closed in finally so the reader is released whether parsing succeeds or
                    // fails.
                    bufferedReader.close();
                }
                ArrayList list = (ArrayList) parsed;
                if (list != null) {
                    CountryRegistry.networks.addAll(list);
                }
            }
            // Only the first network whose code matches is used; with no match nothing is stored
            // and selectedNetwork keeps its earlier value.
            for (MobileNetwork mobileNetwork : CountryRegistry.networks) {
                if (Objects.equals(this.networkCountryIso, mobileNetwork.getMobileCountryCode())) {
                    NetworkCountry networkCountry = new NetworkCountry(mobileNetwork.getIsoCode(), mobileNetwork.getDialCode());
                    CountryRegistry.selectedNetwork = mobileNetwork;
                    MelrivoAuth authModule = MelrivoAuth.instance;
                    if (authModule == null) {
                        throw new RuntimeException("Bluebell Module isn't initialized.");
                    }
                    Settings settings = authModule.settings;
                    Objects.requireNonNull(settings);
                    PreferenceStore preferenceStore = settings.preferenceStore;
                    Objects.requireNonNull(preferenceStore);
                    String json = new Gson().toJson(networkCountry);
                    SharedPreferences.Editor editor = preferenceStore.getEditor();
                    editor.putString("iso_code", json);
                    // commit writes synchronously, so the saved country is stored before the
                    // fragment below is added.
                    editor.commit();
                    break;
                }
            }

            phoneFragment = new PhoneFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.fragment, this.phoneFragment, "phone").commit();
        } catch (Throwable throwable) {
            // Every throwable, including checked I/O exceptions from the reader, leaves onCreate
            // as it is rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable is rethrown with its real type; the
        // RuntimeException return type only lets callers write throw, and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
