package androidx.databinding;

/**
 * Stand-in for the data-binding run time (databinding-runtime is not served): the component that
 * bindings are created with; this app's bindings use no adapters from it.
 */
public interface DataBindingComponent {
}
