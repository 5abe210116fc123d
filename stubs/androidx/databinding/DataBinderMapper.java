/*
 * Resolves a layout id and root to its binding.
 */
package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding run time (databinding-runtime is not served): finds the binding
 * class of a layout. The app's own mapper is DataBinderMapperImpl.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
