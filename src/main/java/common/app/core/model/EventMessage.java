package common.app.core.model;

/** One event of the cart socket as it arrived: its name and its arguments. */
public class EventMessage {
    public String name;
    public Object[] args;
}
