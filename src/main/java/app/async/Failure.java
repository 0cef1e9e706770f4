/*
 * Wraps a Throwable as a failure record; calling getClass on the cause throws at once if the cause
 * is null.
 */
package app.async;

public final class Failure {
    public static final Failure CANCELLED = new Failure(new q.b_2(1));
    public final Throwable cause;

    public Failure(Throwable cause) {
        boolean captureCauses = BaseFuture.CAPTURE_CAUSES;
        cause.getClass();
        this.cause = cause;
    }
}
