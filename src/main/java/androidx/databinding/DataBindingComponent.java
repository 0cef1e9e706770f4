package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler writes it: empty, since every
 * binding adapter here is static.
 */
public interface DataBindingComponent {
}
