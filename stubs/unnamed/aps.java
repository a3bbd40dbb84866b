/* Stand-in for the completion listener of a Remote Config task (see arr): runs once the task is complete. */
package unnamed;

public interface aps<T> {

    void a(apw<T> task);
}
