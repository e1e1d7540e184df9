package androidx.databinding;

/** What the data binding compiler writes into the app; the layouts use no binding adapters. */
public interface DataBindingComponent {
}
