package androidx.databinding;

/**
 * Generated per app by the data binding compiler (it lists binding-adapter providers); the app
 * declares no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
