/*
 * Relays property changes to callbacks kept in a CallbackRegistry, whose notifier adapts them to
 * onPropertyChanged.
 */
package androidx.databinding;

/**
 * Stand-in for the data-binding run time (databinding-runtime is not served): an Observable that
 * tells its callbacks of property changes, kept in databinding-common's CallbackRegistry.
 */
public class BaseObservable implements Observable {
    private final CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks =
            new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId,
                                             Void unused) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            });

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** Tells that every property changed (id 0). */
    public void notifyChange() {
        callbacks.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int fieldId) {
        callbacks.notifyCallbacks(this, fieldId, null);
    }
}
