// Stands for androidx.databinding.DataBindingUtil (data-binding runtime, not served): inflates a layout or
// sets an activity's content and builds the layout's binding through the app's DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    // the app's own map of its layouts to their bindings (what the data-binding compiler generates)
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    /** No binding here needs a component, so the default one is null, as in the library when none is set. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                 boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            return bindToAddedView(bindingComponent, parent, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedView(getDefaultComponent(), contentView, layoutId);
    }

    // The layout's root is the child it added last to the parent (layouts here have one root, no <merge>).
    private static <T extends ViewDataBinding> T bindToAddedView(DataBindingComponent bindingComponent, ViewGroup parent,
                                                                 int layoutId) {
        return bind(bindingComponent, parent.getChildAt(parent.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = sMapper.getDataBinder(bindingComponent, root, layoutId);
        binding.mBuilt = true;
        return (T) binding;
    }
}
