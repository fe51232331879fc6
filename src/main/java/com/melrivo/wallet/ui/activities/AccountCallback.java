/*
 * Receives the account fetched when the voucher screen opens, and blocks the screen if that
 * account is banned. When the account has a ban end time later than now, it disables the QR button
 * and shows the blocked panel with the time left. When the account is banned with no end time, it
 * shows the contact-admin message instead. The time left is split into years, days, hours, minutes
 * and seconds, kept in static fields of Utils and read back within the same call. A failed call
 * changes nothing on screen.
 */
package com.melrivo.wallet.ui.activities;

import static com.melrivo.wallet.utils.Utils.difference_In_Days;
import static com.melrivo.wallet.utils.Utils.difference_In_Hours;
import static com.melrivo.wallet.utils.Utils.difference_In_Minutes;
import static com.melrivo.wallet.utils.Utils.difference_In_Seconds;
import static com.melrivo.wallet.utils.Utils.difference_In_Years;

import android.text.Html;
import android.view.View;

import com.melrivo.wallet.entities.Account;
import com.lantevex.yassirfoodclient.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes straight into the public view fields of the activity it holds; Retrofit on Android
 * delivers these callbacks on the main thread, so the views can be touched here.
 */
public class AccountCallback implements Callback<Account> {
     private final VoucherActivity voucherActivity;

    public AccountCallback(VoucherActivity voucherActivity) {
        this.voucherActivity = voucherActivity;
    }



    @Override
    public void onResponse(Call<Account> call, Response<Account> response) {
        // A response without a body (such as an HTTP error) leaves the screen as it is, so the QR
        // button stays usable.
        if (Objects.nonNull(response.body())) {
            Account account = response.body();
            if (account!=null){

                if (account.getBannedTo()!=null){
                    Date now = new Date();
                    // The pattern has a literal 'Z' and the zone is set to GMT, so the current
                    // time is written as UTC text with milliseconds.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    System.out.println("GMT time: " + sdf.format(now));
                    String date_1 = sdf.format(now);
                    String date_2 = account.getBannedTo().toString();

                    // The ban end's text form, with " GMT" removed, must match the same pattern;
                    // if it does not, parse throws and the catch below returns before any view is
                    // changed.
                    date_2 = date_2.replace(" GMT", "");

                    //HH converts hour in 24 hours format (0-23), day calculation
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    Date d1 = null;
                    Date d2 = null;

                    try {

                        // The current time is formatted and parsed back so that both dates pass
                        // through the same pattern before they are subtracted.
                        d1 = format.parse(date_1);
                        d2 = format.parse(date_2);

                        //in milliseconds
                        long diff = d2.getTime() - d1.getTime();

                        // Each unit is the whole count of that unit, reduced modulo the next
                        // larger one; for a diff of 90,061,000 ms this gives 1 s, 1501 % 60 = 1
                        // min, 25 % 24 = 1 h, 1 day and 0 years. A year is taken as 365 days.
                        difference_In_Seconds = (diff / 1000) % 60;
                        difference_In_Minutes = (diff / (60 * 1000)) % 60;
                        difference_In_Hours = (diff / (60 * 60 * 1000)) % 24;
                        difference_In_Years = (diff / (365L * 24 * 60 * 60 * 1000));
                        difference_In_Days = (diff / (60 * 60 * 1000 * 24)) % 365;

                        System.out.print("Difference between two dates is: ");
                        System.out.println(difference_In_Years + " annn\u00e9, " +
                                difference_In_Days + " jours, " +
                                difference_In_Hours + " heurs, " +
                                difference_In_Minutes + " minutes, " +
                                difference_In_Seconds + " seconds");

                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    String result = "false";
                    // Once the ban has ended, diff is negative and integer division truncates
                    // toward zero, so the non-zero parts come out negative and result stays
                    // "false".
                    if (difference_In_Days >= 0 && difference_In_Hours >= 0 && difference_In_Minutes >= 0 && difference_In_Seconds >= 0 && difference_In_Years >= 0) {
                        // Only non-zero parts are kept, each with its label and a trailing ", ";
                        // for example 1 day, 0 h, 5 min, 0 s gives "1 jours, 5 minutes, ".
                        result = (difference_In_Years == 0 ? "" : difference_In_Years + " annn\u00e9, ") + (difference_In_Days == 0 ? "" : difference_In_Days + " jours, ") + (difference_In_Hours == 0 ? "" : difference_In_Hours + " heurs, ") + (difference_In_Minutes == 0 ? "" : difference_In_Minutes + " minutes, ") + (difference_In_Seconds == 0 ? "" : difference_In_Seconds + " seconds, ");
                    }
                    if (result.equals("false")) return;
                    // Dims the QR button to half alpha and disables it, so no voucher can be
                    // scanned while the ban lasts.
                    voucherActivity.button_qr.setAlpha(0.5f);
                    voucherActivity.button_qr.setEnabled(false);
                    voucherActivity.button_qr.setClickable(false);
                    voucherActivity.inc_layout_voucher_blocked.setVisibility(View.VISIBLE);

                    // The time left is wrapped in <b> tags between two string resources, and
                    // Html.fromHtml renders it bold.
                    String message = voucherActivity.getString(R.string.please_wait) + "<b>" + result + "</b> " + voucherActivity.getString(R.string.before_charge_again);
                    voucherActivity.txt_error_tme_vouhcer.setText(Html.fromHtml(message));

                }
                else if ((account.getBannedTo() == null || account.getBannedTo().toString().isEmpty()) && account.getIsBanned()){
                    voucherActivity.button_qr.setAlpha(0.5f);
                    voucherActivity.button_qr.setEnabled(false);
                    voucherActivity.button_qr.setClickable(false);
                    voucherActivity.inc_layout_voucher_blocked.setVisibility(View.VISIBLE);
                    String message = voucherActivity.getString(R.string.contact_admin);
                    voucherActivity.txt_error_tme_vouhcer.setText(message);
                    voucherActivity.txt_title_error.setText(R.string.compte_blocked);
                }
            }
            else{
                voucherActivity.inc_layout_voucher_blocked.setVisibility(View.VISIBLE);

            }
        }
    }
    @Override
    public void onFailure(Call<Account> call, Throwable t) {
        // Network or conversion failures are dropped, so the screen stays unblocked.
        t.getMessage();
    }

}
