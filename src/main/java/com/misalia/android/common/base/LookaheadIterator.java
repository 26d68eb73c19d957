/*
 * Provides a base iterator that produces elements lazily, one at a time, through the subclass's
 * computeNext, which calls endOfData to signal the end. hasNext fetches and caches at most one
 * element ahead, and next hands it out. The private state enum ties these calls together, and
 * removal is unsupported.
 */
package com.misalia.android.common.base;

import com.github.norderel.android.aimee.util2.AimeePreconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class LookaheadIterator<T> implements Iterator<T> {

    private State state = State.NOT_READY;
    private T next;

    protected LookaheadIterator() {
    }

    protected abstract T computeNext();

    protected final T endOfData() {
        this.state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        AimeePreconditions.checkState(this.state != State.FAILED);
        switch (this.state) {
            case READY:
                return true;

            case DONE:
                return false;
        }
        return this.tryToComputeNext();
    }

    private boolean tryToComputeNext() {
        // FAILED is set before computeNext runs, so if computeNext throws, the iterator stays
        // FAILED and every later hasNext fails its state check.
        this.state = State.FAILED;
        this.next = this.computeNext();
        // endOfData switches the state to DONE during computeNext, so this check after the call is
        // how the end of data is detected.
        if (this.state != State.DONE) {
            this.state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to NOT_READY makes the next hasNext compute a fresh element; clearing the
        // field drops the iterator's reference to the returned one.
        this.state = State.NOT_READY;
        T result = this.next;
        this.next = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    private enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED
    }
}
