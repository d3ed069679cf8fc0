/*
 * The app's binding component. All of the app's binding adapters are static, so it provides
 * nothing; the binding classes and DataBindingUtil only pass it on.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
