package androidx.databinding;

/**
 * The binding-component interface that the data-binding compiler writes for an app. No layout here
 * uses an instance binding adapter, so it declares nothing.
 */
public interface DataBindingComponent {
}
