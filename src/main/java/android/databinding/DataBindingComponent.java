package android.databinding;

/**
 * Stands for the interface that the data-binding compiler generates per app (no compiler runs
 * here). It would list the getters of instance binding adapters; this app's adapters are all
 * static, so it has no members.
 */
public interface DataBindingComponent {
}
