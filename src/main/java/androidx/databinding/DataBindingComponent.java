package androidx.databinding;

/**
 * The data-binding compiler's component for this app. No class of the app declares a binding adapter, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
