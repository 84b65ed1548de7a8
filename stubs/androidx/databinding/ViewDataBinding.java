// Stand-in for data binding's runtime ViewDataBinding (runtime not served by a registry).
package androidx.databinding;

public abstract class ViewDataBinding {
}
