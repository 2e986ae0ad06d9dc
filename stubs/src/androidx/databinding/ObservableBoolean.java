// Stands for androidx.databinding.ObservableBoolean (data-binding runtime, not served): a boolean whose set
// notifies the callbacks when the value changes.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {

    private boolean mValue;

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
