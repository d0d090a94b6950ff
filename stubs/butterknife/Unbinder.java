// Stand-in for ButterKnife's Unbinder: what bind() returns; unbind() releases the bindings.
package butterknife;

public interface Unbinder {
    default void unbind() {
    }

    Unbinder EMPTY = new Unbinder() {
    };
}
