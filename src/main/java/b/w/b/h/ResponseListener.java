package b.w.b.h;

/** Told of a change a list row makes (the product list: a cart line's new quantity). */
public interface ResponseListener {
    void onResponse(Object response);
}
