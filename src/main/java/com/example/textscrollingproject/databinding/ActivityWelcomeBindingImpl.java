/*
 * Concrete binding for the welcome screen that switches two views from the model's welcome flag.
 * Changes arrive either from setViewModel or from the watched ObservableField. Each change records
 * a bit in mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits,
 * registers the observer on the current field and applies visibility. The banner and the content
 * area always receive opposite visibilities, so one of them shows at a time.
 */
package com.example.textscrollingproject.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.textscrollingproject.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots 3 to 7 of the bindings array. Slots 0 to 2 are filled for the
        // root, banner and content views, whose tags are reset once the lookup is done.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearlayout, 3);
        sViewsWithIds.put(R.id.lin_close, 4);
        sViewsWithIds.put(R.id.image_go, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
        sViewsWithIds.put(R.id.tv_version_name, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots match the indices 0 through 7 that the private constructor reads from the
        // bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields. Slot 0 holds viewModel.welcome, the field passed
        // to updateRegistration and handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.imageBanner.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relativeContent.setTag(null);
        // Tags the root with this binding. invalidateAll then forces the first binding pass so the
        // views start out matching the model.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 replaces all other bits. executeBindings tests the mask 0x7, so this
                // bit alone is enough to reapply both views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a requested pass has not run yet. The initial all-ones value
            // would also count, but the constructor replaces it with 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of "viewModel"
        if (1 == variableId) {
            setViewModel((com.example.textscrollingproject.viewmodel.WelcomeViewModel) variable);
        }
        else {
            // Ids other than 1 are reported as not handled, and the view model stays unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.textscrollingproject.viewmodel.WelcomeViewModel ViewModel) {
        // The field is assigned before the flag is set and the notification is sent, so observers
        // and the next pass see the new model. The views themselves change only when the requested
        // rebind runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWelcome((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWelcome(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelWelcome, int fieldId) {
        // 0 is the id for "all properties"
        if (fieldId == 0) {
            // The 0x1 bit records a change in the welcome value. Returning true lets the base
            // class schedule a rebind. Other field ids leave the flags untouched.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are being updated therefore sets fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelWelcomeInt0 = 0;
        int viewModelWelcomeViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelWelcome = null;
        com.example.textscrollingproject.viewmodel.WelcomeViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWelcome = false;

        // The mask 0x7 joins the field-change bit (0x1), the model-change bit (0x2) and the
        // full-invalidate bit (0x4).
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.welcome
                    viewModelWelcome = viewModel.welcome;
                }
                // Registering on every pass moves the observer to the welcome field of whichever
                // model is current.
                updateRegistration(0, viewModelWelcome);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.welcome)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelWelcome = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWelcome != null ? viewModelWelcome.get() : null);

                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelWelcome) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.welcome) ? View.VISIBLE : View.GONE
                    viewModelWelcomeViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWelcome) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.welcome)) ? (View.GONE) : (View.VISIBLE)
                viewModelWelcomeInt0 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWelcome) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // safeUnbox turns a null model, field or value into false. For example, welcome true
            // gives banner VISIBLE and content GONE. False or null gives banner GONE and content
            // VISIBLE.
            this.imageBanner.setVisibility(viewModelWelcomeViewVISIBLEViewGONE);
            this.relativeContent.setVisibility(viewModelWelcomeInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
