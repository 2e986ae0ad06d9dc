// Stands for androidx.databinding.adapters.TextViewBindingAdapter (data-binding adapters, not served):
// the android:text adapter, which leaves the view alone when its text already reads the same.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        if (TextUtils.equals(text == null ? "" : text, view.getText())) {
            return;
        }
        view.setText(text);
    }
}
