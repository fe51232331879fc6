// Stands in for the in-house e-payment SDK's payment method model.
package app.pay.sdk.model;

public class PaymentMethod {
    public String id;
    public String name;
    public String iconUrl;

    public String getName() {
        return name;
    }
}
