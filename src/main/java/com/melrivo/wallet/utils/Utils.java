/*
 * Holds app-wide mutable static values plus helpers for parsing timestamps, reading the saved
 * language and styling system bars on activities and dialogs. The static fields are plain public
 * fields without synchronization, shared by every caller in the process. FormatDatToDate parses a
 * timestamp in the device's default zone, and getPersistedData reads a private preference. The bar
 * helpers change flags, colors and backgrounds of an existing window in place.
 */
package com.melrivo.wallet.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.lantevex.yassirfoodclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Utils {
    public static String latitude = "", longitude = "";
    public static long difference_In_Years;

    public static long difference_In_Days;

    public static long difference_In_Hours;

    public static long difference_In_Minutes;

    public static long difference_In_Seconds;

    /**
     * getPersistedData declares a local variable with this same name, so calling it leaves this
     * field unchanged.
     */
    public static  String LANGUAGE = "fr";
    public static  String CODE_COUNTRY = "";
    public static  String CODES_COUNT = "";
    public static String CURRENCY_COUNTRY = "";

    public static String productName = "";
    public static String NAME_COUNTRY = "";
    public static  String SYMBOL_COUNTRY = "";

    /**
     * These are boxed Booleans, so a caller that unboxes one throws a NullPointerException if it
     * has been set to null.
     */
    public static Boolean ISVOUCHER = false;
    public static Boolean ISPAYMENT = false;
    public static Boolean ISTRANSFERT = false;

    /**
     * Expects text of the form yyyy-MM-dd'T'HH:mm:ss. parse reads from the start of the string and
     * ignores any text left after the seconds.
     */
    public static Date FormatDatToDate(String ForamtDate) {

        String dateStr = ForamtDate;
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        // The pattern has no zone field, so the wall-clock time is read in the device zone; for
        // example, 10:00 read on a device at UTC+1 becomes the instant 09:00 UTC.
        curFormater.setTimeZone(TimeZone.getDefault());

        Date dateObj = null;
        try {

            dateObj = curFormater.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateObj);


        } catch (ParseException e) {
            // On a parse failure dateObj stays null, so callers must handle a null result.
            e.printStackTrace();
        }

        return dateObj;
    }

    /**
     * Reads SELECT_LANGUAGE from the private "Language" preferences file, falling back to the
     * empty default when the key is absent.
     */
    public static String getPersistedData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Language", Context.MODE_PRIVATE);
        String LANGUAGE = sharedPreferences.getString("SELECT_LANGUAGE", ""); // getting String
        return LANGUAGE;
    }

    public static void setLightStatusBar(Activity context) {
        // ORs the light-status-bar flag into the existing visibility bits so other flags are kept.
        // The white color set next pairs with the dark status icons this requests.
        int flags = context.getWindow().getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        context.getWindow().getDecorView().setSystemUiVisibility(flags);
        context.getWindow().setStatusBarColor(Color.WHITE);
    }
    /**
     * Works only once the fragment's dialog exists: getDialog() returns null before that, and the
     * chained getWindow() call then throws a NullPointerException.
     */
    public static void setNavigationBarColor(DialogFragment context){
        Drawable background = context.getResources().getDrawable(R.drawable.gradient_color_statusbar);

        // Android applies the setStatusBarColor and setNavigationBarColor calls below only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        context.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        context.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        context.getDialog().getWindow().setStatusBarColor(context.getResources().getColor(com.melrivo.android.chat.R.color.just_black));
        context.getDialog().getWindow().setNavigationBarColor(context.getResources().getColor(android.R.color.white));
        // Replaces the white set on the line above, so the navigation bar ends black.
        context.getDialog().getWindow().setNavigationBarColor(Color.BLACK);

        int flags = context.getDialog().getWindow().getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        context.getDialog().getWindow().getDecorView().setSystemUiVisibility(flags);
        // Replaces the status bar color set earlier, so the status bar ends white.
        context.getDialog().getWindow().setStatusBarColor(Color.WHITE);
        context.getDialog().getWindow().setBackgroundDrawable(background);
    }


    /**
     * Follows the same steps as setNavigationBarColor, applied to the activity's own window
     * instead of a dialog's.
     */
    public static void setNavigationBarColorAct(Activity context){
        Drawable background = context.getResources().getDrawable(R.drawable.gradient_color_statusbar);

        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        context.getWindow().setStatusBarColor(context.getResources().getColor(com.melrivo.android.chat.R.color.just_black));
        context.getWindow().setNavigationBarColor(context.getResources().getColor(android.R.color.white));
        context.getWindow().setNavigationBarColor(Color.BLACK);

        int flags = context.getWindow().getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        context.getWindow().getDecorView().setSystemUiVisibility(flags);
        context.getWindow().setStatusBarColor(Color.WHITE);
        context.getWindow().setBackgroundDrawable(background);
    }

    public static void setWhiteNavigationBar(Dialog dialog) {
        Window window = dialog.getWindow();

        // Does nothing when the dialog has no window.
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();

            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // This bottom layer has no color set, so it draws nothing and leaves the dim visible
            // above the white layer.
            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            // Push the white layer below the screen height so only the navigation bar area shows it
            LayerDrawable windowBackground = new LayerDrawable(layers);
            // With heightPixels of 2000, the white layer's top edge sits 2000 px below the top of
            // the window background, so only the part of the window past the display height is
            // painted white.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }
}
