/*
 * A future that is completed from outside through set, setException or setFuture. Each of these
 * tries a single compare-and-set of the shared value field from null, so only the first completion
 * takes effect and later attempts return false. set and setException call AbstractFuture.complete
 * after a winning swap. setFuture either copies an already-done source's result or installs a
 * SetFuture placeholder that a listener on the source resolves later.
 */
package future;

import java.util.Objects;

import async.ObservableFuture;

public final class SettableFuture<V> extends AbstractFuture<V> {
    public final boolean setException(Throwable throwable) {
        AbstractFuture.Failure failure = new AbstractFuture.Failure(Objects.requireNonNull(throwable));
        boolean result;
        if (AbstractFuture.ATOMIC_HELPER.casValue(this, null, failure)) {
            AbstractFuture.complete(this);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean setFuture(ObservableFuture<? extends V> future) {
        // Calling getClass() forces a NullPointerException on a null future before any state
        // changes.
        future.getClass();
        Object currentValue = this.value;
        boolean result = false;
        if (currentValue == null) {
            // A source that is already done has its result copied straight in, with no listener
            // added.
            if (((AbstractFuture) future).isDone()) {
                Object futureValue = AbstractFuture.getFutureValue(future);
                if (!AbstractFuture.ATOMIC_HELPER.casValue(this, null, futureValue)) {
                    return result;
                }
                AbstractFuture.complete(this);
                return true;
            }
            AbstractFuture.SetFuture setFuture = new AbstractFuture.SetFuture<>(this, future);
            // The placeholder claims this future right away, so later set calls fail while the
            // source is still pending.
            if (AbstractFuture.ATOMIC_HELPER.casValue(this, null, setFuture)) {
                try {
                    DirectExecutor executor = DirectExecutor.INSTANCE;
                    ((AbstractFuture) future).addListener(setFuture, executor);
                } catch (Throwable e) {
                    // If adding the listener throws, this tries to swap the placeholder for a
                    // Failure. FALLBACK_INSTANCE covers the case where building the Failure itself
                    // throws. The method still returns true, because this call claimed the future.
                    AbstractFuture.Failure failure;
                    try {
                        failure = new AbstractFuture.Failure(e);
                    } catch (Throwable e1) {
                        failure = AbstractFuture.Failure.FALLBACK_INSTANCE;
                    }
                    AbstractFuture.ATOMIC_HELPER.casValue(this, setFuture, failure);
                }
                return true;
            }
            currentValue = this.value;
        }
        // If this future was already cancelled, the cancellation is passed on to the source with
        // the same interrupt flag, and the call still returns false.
        if (currentValue instanceof AbstractFuture.Cancellation) {
            boolean wasInterrupted = ((AbstractFuture.Cancellation) currentValue).wasInterrupted;
            ((AbstractFuture) future).cancel(wasInterrupted);
        }
        return result;
    }

    public final boolean set(V value) {
        // null results are stored as a sentinel so that a missing value can be told apart
        Object newValue = value == null ? AbstractFuture.NULL : value;
        boolean result;
        if (AbstractFuture.ATOMIC_HELPER.casValue(this, null, newValue)) {
            AbstractFuture.complete(this);
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
