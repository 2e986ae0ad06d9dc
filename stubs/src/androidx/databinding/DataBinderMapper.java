// Stands for androidx.databinding.DataBinderMapper (data-binding runtime, not served): the type of the
// app's layout-to-binding map, androidx.databinding.DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
