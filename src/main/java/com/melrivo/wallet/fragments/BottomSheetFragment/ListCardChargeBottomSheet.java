/*
 * Shows a bottom sheet that lets the user top up the wallet either by voucher or through the
 * shared MelrivoPay top-up payment-method picker. onCreateView inflates the layout and builds a
 * default PaymentSession carrying a redirect URL and the wallet currency. It wires the voucher row
 * to open VoucherActivity and the payment-method row to hand a fresh session to the picker. Picker
 * results come back through a PaymentListener installed on the MelrivoPay singleton, and
 * onDestroyView removes it again. MelrivoPay.INSTANCE must exist before the view is created.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrivo.android.chat.R;
import com.melrivo.payment.PaymentListener;
import com.melrivo.payment.MelrivoPay;
import com.melrivo.payment.models.PaymentSession;
import com.melrivo.wallet.ui.activities.InputAmountActivity;
import com.melrivo.wallet.ui.activities.VoucherActivity;
import com.melrivo.wallet.utils.Utils;

/**
 * A bottom sheet that offers two ways to top up the wallet: a voucher, or a payment method picked
 * through MelrivoPay.
 */
public class ListCardChargeBottomSheet extends BottomSheetDialogFragment {

    public LinearLayout ln_btn_listcardcharge;
    public LinearLayout ln_payment_methode;
    public PaymentSession paymentSession;
    /**
     * Activity captured in onCreateView, used as a fallback when the top-up callback runs and
     * getActivity() returns null.
     */
    public FragmentActivity context;
    /**
     * The listener this sheet installed, kept so onDestroyView can tell by identity whether it is
     * still the active one.
     */
    private PaymentListener listener;
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(com.lantevex.yassirfoodclient.R.layout.list_card_charge_bottomsheet, container, false);
        // Navigation bar colour is set before the dialog-based white bar below, which is applied
        // only on newer platform levels.
        Utils.setNavigationBarColor(this);
        LinearLayout linearLayoutempty = view.findViewById(com.lantevex.yassirfoodclient.R.id.ln_empty_payment_methode);
        LinearLayout linearLayoutlistCard = view.findViewById(com.lantevex.yassirfoodclient.R.id.card);



        TextView toolbar_title = view.findViewById(com.lantevex.yassirfoodclient.R.id.title_toolbar_bottomsheet);


        toolbar_title.setText(com.lantevex.yassirfoodclient.R.string.topupu_amount);

        // Captured at view creation so the payment callback still has an activity to launch from
        // if the fragment is no longer attached when it fires.
        context = getActivity();


        paymentSession = new PaymentSession();
        paymentSession.redirectionUrl = "http://redirect.example";
        paymentSession.walletBalanceCurrency = Utils.CURRENCY_COUNTRY;


        // O_MR1 is API level 27, so devices below that keep the colour set by
        // setNavigationBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Utils.setWhiteNavigationBar(getDialog());
        }

        ln_btn_listcardcharge = view.findViewById(com.lantevex.yassirfoodclient.R.id.ln_btn_listcardcharge);
        ln_payment_methode = view.findViewById(com.lantevex.yassirfoodclient.R.id.ln_payment_methode);

        // The voucher path bypasses MelrivoPay entirely and just opens VoucherActivity from the
        // host activity.
        ln_btn_listcardcharge.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), VoucherActivity.class));
        });

        ImageView exit = view.findViewById(com.lantevex.yassirfoodclient.R.id.img_exit);
        exit.setOnClickListener(v -> {

            dismiss();
        });

        ln_payment_methode.setOnClickListener(view12 -> {

            // Each tap builds a new session, so a picker launch never reuses a PaymentSession
            // filled in by an earlier selection.
            paymentSession = new PaymentSession();
            paymentSession.redirectionUrl = "http://redirect.example";
            paymentSession.walletBalanceCurrency = Utils.CURRENCY_COUNTRY;

            MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
            // The singleton is checked again at tap time; if it is null here, the RuntimeException
            // is thrown from inside the click handler.
            if (melrivoPay == null) {
                throw new RuntimeException("MelrivoPay isn't initialized yet.");
            }
            // The picker reports back only through the listener installed below, chiefly
            // onTopUpPaymentMethodSelected or onTopUpCanceled.
            melrivoPay.selectTopUpPaymentMethod(getFragmentManager(), paymentSession);

        });


        // Assigning the listener replaces any listener already on the shared MelrivoPay instance,
        // so only the most recently created sheet receives payment callbacks. Opening the sheet
        // before MelrivoPay is initialized throws instead of returning a view.
        MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
        if (melrivoPay == null) {
            throw new RuntimeException("MelrivoPay isn't initialized yet.");
        }
        melrivoPay.paymentListener = listener = new PaymentListener() {
            @Override
            public void onPaymentMethodValidationFailed(String error) {
                Log.e("a", "msg");
            }

            @Override
            public void onAmountReservationSuccess() {

            }

            @Override
            public void onAmountCaptureFailed(String error) {
                Log.e("a", "msg");
            }

            @Override
            public void onPaymentMethodSelectionCanceled() {

            }

            @Override
            public void onWalletPaymentMethodSelectionCanceled() {

            }

            @Override
            public void onPaymentMethodValidated(PaymentSession paymentSession) {

                Log.e("a", "msg");
            }

            @Override
            public void onNoPaymentMethodAvailable() {

            }

            @Override
            public void onManagementModeCompleted() {

                System.out.println();
                Log.e("a", "msg");
            }

            @Override
            public void onPaymentFailure(PaymentSession paymentSession) {
                Log.e("a", "msg");
            }

            @Override
            public void onPaymentCompleted(PaymentSession paymentSession) {
                Log.e("a", "msg");
            }

            @Override
            public void onPaymentCanceled(PaymentSession paymentSession) {
                Log.e("a", "cancled");
                // A cancelled payment closes the sheet, so the user returns to the screen
                // underneath.
                dismiss();

            }

            @Override
            public void onPaymentCardAdded() {

            }

            @Override
            public void onPaymentCardInfoAdded() {

            }

            @Override
            public void onPaymentAddCardScreenDisplayed() {


            }

            @Override
            public void onPaymentMethodSelected(PaymentSession paymentSession) {

            }

            @Override
            public void onTopUpFailure() {

                Log.e("a", "msg");

            }

            @Override
            public void onTopUpCompleted() {

                Log.e("a", "msg");
            }

            @Override
            public void onTopUpCanceled() {


                Log.e("a", "topcancel");

                // A cancelled top-up selection also dismisses the sheet, matching
                // onPaymentCanceled.
                dismiss();
            }

            @Override
            public void onTopUpPaymentMethodSelected(PaymentSession paymentSession) {

                // The display name and photo URL are sent as separate extras alongside the whole
                // session.
                String name_contact = paymentSession.getPaymentMethodDisplayName();
                String url_photo = paymentSession.photoUrl;

                Context context = getActivity();
                // Without an attached activity, fall back to the activity captured in onCreateView
                Context applicationContext = context == null
                        ? ListCardChargeBottomSheet.this.context
                        : context.getApplicationContext();


                // When an activity is attached, the intent is built from its application context;
                // only the package and class are needed to resolve InputAmountActivity.
                Intent intent = new Intent(applicationContext, InputAmountActivity.class);
                intent.putExtra("name_contact", name_contact);
                // This putExtra overload compiles only if PaymentSession is Parcelable or
                // Serializable.
                intent.putExtra("paymentSession", paymentSession);
                intent.putExtra("url_photo", url_photo);
                // The intent is started through the fragment when it is attached, otherwise
                // through the captured activity; if both are null the intent is silently dropped.
                if (context != null) {
                    startActivity(intent);
                } else if (ListCardChargeBottomSheet.this.context != null) {
                    ListCardChargeBottomSheet.this.context.startActivity(intent);
                }

            }
        };

        return view;
    }

    @Override
    public void onDestroyView() {
        MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
        // The identity check keeps a newer sheet's listener in place. For example, if sheet A
        // installs listener A and sheet B then installs listener B, destroying A leaves listener B
        // active.
        if (melrivoPay != null && melrivoPay.paymentListener == listener) {
            melrivoPay.paymentListener = null;
        }
        // The field is cleared regardless, so this sheet holds no listener after its view is gone.
        listener = null;
        super.onDestroyView();
    }




}
