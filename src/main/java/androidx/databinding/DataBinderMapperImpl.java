/*
 * Picks the binding class for an inflated layout from its layout id and the root view's tag. Only
 * activity_welcome whose root carries the tag layout/activity_welcome_0 gets an
 * ActivityWelcomeBindingImpl. Any other id, or that id with a different or missing tag, ends in
 * IllegalArgumentException.
 */
package androidx.databinding;

import android.view.View;

import com.example.textscrollingproject.R;
import com.example.textscrollingproject.databinding.ActivityWelcomeBindingImpl;

/**
 * The app's binding classes by layout, which a normal Android build generates.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_welcome && "layout/activity_welcome_0".equals(view.getTag())) {
            return new ActivityWelcomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("No binding for layout " + view.getTag());
    }
}
