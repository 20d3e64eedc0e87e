// Stand-in for the databinding runtime (androidx.databinding:databinding-runtime), which no registry
// this build uses serves. The app declares no component-scoped binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
