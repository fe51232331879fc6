package app.client.core.models;

/** A reason the user can give for cancelling an order ("others" when none of the server's fits). */
public class CancelReasonItem {
    public String id;
    public String reason;
}
