package android.databinding;

/**
 * The component that supplies binding adapter instances. This app declares no instance binding
 * adapters, so the interface has no getters.
 */
public interface DataBindingComponent {
}
