package app.food.client.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.HashMap;

import app.food.client.data.ActivityCallback;

/**
 * Helpers the food client's screens share.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    /** Touching anything but a text field hides the soft keyboard (applied to the whole tree). */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupHideKeyboard(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(activity);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupHideKeyboard(group.getChildAt(i), activity);
            }
        }
    }

    /** The same set-up, under the names the screens call it by. */
    public static void setupDecorView(View view, Activity activity) {
        setupHideKeyboard(view, activity);
    }

    public static void setupUI(View view, Activity activity) {
        setupHideKeyboard(view, activity);
    }

    public static void setupUi(View view, Activity activity) {
        setupHideKeyboard(view, activity);
    }

    public static void setupEdgeToEdge(View view, Activity activity) {
        setupHideKeyboard(view, activity);
    }

    public static void setupWindow(View view, Activity activity) {
        setupHideKeyboard(view, activity);
    }

    public static void applyToView(View view, Activity activity) {
        setupHideKeyboard(view, activity);
    }

    public static void hideKeyboardOnTouch(View view, Activity activity) {
        setupHideKeyboard(view, activity);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows a message to the user. */
    public static void showMessage(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** The same toast, under the names the filter, address, sign-up and code screens call it by. */
    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    public static void showErrorMessage(Context context, String message) {
        showMessage(context, message);
    }

    /** A toast for an error the server or the screen reports. */
    public static void showErrorToast(Context context, String message) {
        showMessage(context, message);
    }

    /** A dialog with the message and OK. */
    public static void showAlert(Activity activity, String message) {
        showAlert(activity, message, null);
    }

    /** A dialog with the message; OK closes it and calls back the screen. */
    public static void showAlert(Activity activity, String message, ActivityCallback callback) {
        showMessageDialog(activity, message, callback);
    }

    public static void showDialog(Activity activity, String message, ActivityCallback callback) {
        showMessageDialog(activity, message, callback);
    }

    public static void showInfo(Context context, String message) {
        showMessageDialog(context, message, null);
    }

    public static void showWarning(Context context, String message) {
        showMessageDialog(context, message, null);
    }

    public static void showError(Context context, String message) {
        showMessageDialog(context, message, null);
    }

    private static void showMessageDialog(Context context, String message, ActivityCallback callback) {
        if (context == null || message == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onUpdate();
                    }
                })
                .show();
    }

    /** Shows or hides the screen's "no internet" view. */
    public static void toggleNoInternetView(Activity activity, boolean show, int viewId) {
        toggleNoInternetView(activity, activity.getWindow().getDecorView(), show, viewId);
    }

    /** The same, under the names the screens call it by. */
    public static void showNoInternetLayout(Activity activity, boolean show, int viewId) {
        toggleNoInternetView(activity, show, viewId);
    }

    public static void showNoInternetView(Activity activity, boolean show, int viewId) {
        toggleNoInternetView(activity, show, viewId);
    }

    public static void showInflatedLayout(Activity activity, View root, boolean show, int viewId) {
        toggleNoInternetView(activity, root, show, viewId);
    }

    public static void toggleNoInternetView(Activity activity, View root, boolean show, int viewId) {
        if (activity == null || root == null) {
            return;
        }
        View view = root.findViewById(viewId);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Makes a list inside a scroll view as tall as all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** The same, as the address list calls it. */
    public static void setListViewHeight(ListView listView) {
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Records an analytics event (name, the analytics service's event token and its parameters).
     * No analytics service is linked into this build, so the event goes to the log.
     */
    public static void trackEvent(String name, String token, HashMap<String, String> params) {
        Log.i(TAG, "event " + name + " [" + token + "] " + params);
    }

    /** The same record, under the names the screens call it by. */
    public static void logEvent(String name, String token, HashMap<String, String> params) {
        trackEvent(name, token, params);
    }

    public static void trackScreen(String name, String token, HashMap<String, String> params) {
        trackEvent(name, token, params);
    }

    public static void logScreenEvent(String name, String token, HashMap<String, String> params) {
        trackEvent(name, token, params);
    }
}
