// Stands in for the in-house e-payment SDK's payment configuration (the order being paid).
package app.pay.sdk.model;

public class PaymentConfig {
    public String orderId;
}
