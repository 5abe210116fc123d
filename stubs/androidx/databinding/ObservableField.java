/*
 * Notifies observers only when set to a different reference.
 */
package androidx.databinding;

/**
 * Stand-in for the data-binding run time (databinding-runtime is not served): a value whose
 * changes its observers are told of.
 */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
