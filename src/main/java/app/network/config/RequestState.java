/*
 * Read-only view of a request's lifecycle flags, result code and attempt count.
 */
package app.network.config;

public interface RequestState {
    boolean isStarted();
    boolean isReady();
    int getCode();
    boolean isFinished();
    boolean isPending();
    boolean isCancelled();
    boolean isRunning();
    int getAttempts();
}
