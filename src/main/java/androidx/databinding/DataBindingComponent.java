package androidx.databinding;

/**
 * The component that Android's data binding compiler generates for each app: it would hand
 * bindings the instances of binding adapters. The app's layouts use none, so it is empty.
 */
public interface DataBindingComponent {
}
