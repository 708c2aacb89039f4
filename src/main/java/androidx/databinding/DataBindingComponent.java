package androidx.databinding;

/**
 * Stands in for the interface the app build generates; empty, as the app declares no binding
 * adapters.
 */
public interface DataBindingComponent {
}
