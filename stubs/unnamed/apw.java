/*
 * Stand-in for the task that a Remote Config fetch returns (see arr). The stand-in's fetch reads its
 * file before it returns, so every task is complete from the start and a listener runs at once.
 */
package unnamed;

public class apw<T> {

    public apw<T> a(aps<T> listener) {
        listener.a(this);
        return this;
    }
}
