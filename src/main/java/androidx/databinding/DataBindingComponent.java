package androidx.databinding;

/**
 * The app's data-binding component (generated): its binding adapters are all static, so it has no
 * members.
 */
public interface DataBindingComponent {
}
