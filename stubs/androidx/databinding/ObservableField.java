package androidx.databinding;

/**
 * Stand-in (stubs/) for the data-binding library's ObservableField, whose runtime is not served
 * here: a value holder with get and set, for view models to expose to their screens.
 */
public class ObservableField<T> {

    private volatile T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
