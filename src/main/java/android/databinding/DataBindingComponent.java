package android.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate. The app has no
 * instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
