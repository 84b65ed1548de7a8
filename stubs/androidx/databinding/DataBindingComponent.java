// Stand-in for data binding's runtime DataBindingComponent (runtime not served by a registry).
package androidx.databinding;

public interface DataBindingComponent {
}
