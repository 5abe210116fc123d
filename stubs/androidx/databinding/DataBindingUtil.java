/*
 * Binds an activity's first content child through DataBinderMapperImpl; the default component
 * stays null since, unlike androidx, no setDefaultComponent exists.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding run time (databinding-runtime is not served): sets an activity's
 * layout and binds it through the app's DataBinderMapperImpl.
 */
public final class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) bind(defaultComponent, content.getChildAt(0), layoutId);
    }

    static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        return MAPPER.getDataBinder(component, root, layoutId);
    }
}
