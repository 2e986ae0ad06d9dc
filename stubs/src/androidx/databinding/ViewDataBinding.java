// Stands for androidx.databinding.ViewDataBinding (data-binding runtime, not served): the base of the generated
// binding classes in com.calleno.mvvm.binding. It finds the layout's views, listens to the observables the
// bindings read and runs executeBindings when something changed. Only the members the bindings and screens use.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;

    private final Observable[] mLocalFieldObservables;

    private final Observable.OnPropertyChangedCallback[] mLocalFieldCallbacks;

    private boolean mIsExecutingPendingBindings;

    private boolean mPendingRebind;

    /** Set by DataBindingUtil once the binding's constructor has returned. */
    boolean mBuilt;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservables = new Observable[localFieldCount];
        mLocalFieldCallbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    /** Stands for the compiler's include list; no layout here includes another, so it is always null. */
    protected static class IncludedLayouts {
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Bindings that mark all their fields dirty override this; here it only asks for a rebind. */
    public void invalidateAll() {
        requestRebind();
    }

    public View getRoot() {
        return mRoot;
    }

    /** The root's plain tag holds its binding (the library's way where it has no R.id.dataBinding). */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Rebinds at once on the main thread (so a screen or test sees its views bound as soon as a variable or an
     * observable changes). While the binding is being built (its variables are not set yet), from another
     * thread, or while bindings run, the rebind is posted to the main looper, as the library always does.
     */
    protected void requestRebind() {
        if (mBuilt && !mIsExecutingPendingBindings && Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        });
    }

    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        executeBindings();
        mIsExecutingPendingBindings = false;
    }

    /**
     * Listens to the observable read for the local field (and no longer to the one it had before); a change
     * goes to onFieldChange and, if that marks something dirty, to a rebind. Returns whether the field changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable previous = mLocalFieldObservables[localFieldId];
        if (previous == observable) {
            return false;
        }
        if (previous != null) {
            previous.removeOnPropertyChangedCallback(mLocalFieldCallbacks[localFieldId]);
            mLocalFieldCallbacks[localFieldId] = null;
        }
        mLocalFieldObservables[localFieldId] = observable;
        if (observable != null) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            mLocalFieldCallbacks[localFieldId] = callback;
            observable.addOnPropertyChangedCallback(callback);
        }
        return true;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return ContextCompat.getColor(view.getContext(), resourceId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                   boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    /**
     * Finds the layout's views for a binding: the root (tag "layout/<name>_0") at index 0, each view tagged
     * "binding_<n>" at index n, and each other view whose id viewsWithIds maps to an index at that index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                mapBindings(viewGroup.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
