package androidx.databinding;

/**
 * What the data-binding compiler generates for an app whose binding adapters are all static: an
 * empty component (the library is built against this interface and leaves it to the app).
 */
public interface DataBindingComponent {
}
