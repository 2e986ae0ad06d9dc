// Stands for androidx.databinding.DataBindingComponent (data-binding runtime, not served): the component
// that the binding classes pass along. No binding here calls an instance binding adapter, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
