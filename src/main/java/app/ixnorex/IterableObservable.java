/*
 * Emits the items of an Iterable to each subscriber and takes a fresh iterator for every
 * subscription. subscribeActual checks for an empty or failing iterator before it hands out an
 * IterableEmitter. The emitter then either pushes the items itself through drain() or, if the
 * subscriber asks for synchronous fusion, lets the subscriber pull them through poll(). A null
 * item becomes an error on both paths.
 */
package app.ixnorex;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.BasicQueueDisposable;

import java.util.Iterator;

public final class IterableObservable<T> extends Observable<T> {
	public final Iterable<? extends T> source;

	public IterableObservable(Iterable<? extends T> source) {
		this.source = source;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		Iterator<? extends T> it;

		// These failures happen before onSubscribe, so EmptyDisposable.error both supplies a
		// disposable and sends the error, which keeps the onSubscribe-first order.
		try {
			it = source.iterator();
		} catch (Throwable e) {
			Exceptions.throwIfFatal(e);
			EmptyDisposable.error(e, observer);
			return;
		}

		boolean b;

		try {
			b = it.hasNext();
		} catch (Throwable e) {
			Exceptions.throwIfFatal(e);
			EmptyDisposable.error(e, observer);
			return;
		}

		// An empty iterable completes without creating an emitter, so drain() and poll() can
		// assume there is at least one item.
		if (!b) {
			EmptyDisposable.complete(observer);
			return;
		}

		IterableEmitter<T> emitter = new IterableEmitter<>(observer, it);

		observer.onSubscribe(emitter);

		// If requestFusion() switched the emitter to fused mode, items are pulled through poll()
		// instead, so draining here as well would deliver them twice.
		if (!emitter.fused) {
			emitter.drain();
		}
	}

	public static final class IterableEmitter<T> extends BasicQueueDisposable<T> {
		public final Observer<? super T> downstream;
		public final Iterator<? extends T> iterator;

		/**
		 * Volatile because dispose() may be called from another thread while drain() is running.
		 */
		public volatile boolean cancelled;

		public boolean fused;

		public boolean done;

		public boolean started;

		public IterableEmitter(Observer<? super T> downstream, Iterator<? extends T> iterator) {
			this.downstream = downstream;
			this.iterator = iterator;
		}

		/**
		 * Pushes items until the iterator ends. Cancellation through isDisposed() is checked before
		 * each next() and after each onNext.
		 */
		public void drain() {
			while (true) {
				if (isDisposed()) {
					return;
				}

				T t;
				try {
					t = ObjectHelper.requireNonNull(iterator.next(), "The iterator returned a null value");
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					downstream.onError(e);
					return;
				}

				downstream.onNext(t);

				if (isDisposed()) {
					return;
				}

				boolean b;
				try {
					b = iterator.hasNext();
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					downstream.onError(e);
					return;
				}

				if (!b) {
					break;
				}
			}

			if (!isDisposed()) {
				downstream.onComplete();
			}
		}

		@Override
		public boolean isDisposed() {
			return cancelled;
		}

		@Override
		public void dispose() {
			cancelled = true;
		}

		@Override
		public int requestFusion(int requestedMode) {
			// Only the synchronous bit (1) is accepted. A request for any mode (3) yields 1, and a
			// request for asynchronous mode alone (2) yields 0.
			int m = requestedMode & 1;
			if (m != 0) {
				fused = true;
				return 1;
			}
			return 0;
		}

		@Override
		public T poll() {
			// A null return tells a fused consumer that the sequence has ended, and done keeps
			// later calls from touching the iterator again.
			if (done) {
				return null;
			}

			// subscribeActual() already saw hasNext() return true, so the first poll skips that check.
			if (!started) {
				started = true;
			} else {
				if (!iterator.hasNext()) {
					done = true;
					return null;
				}
			}

			return ObjectHelper.requireNonNull(iterator.next(), "The iterator returned a null value");
		}

		@Override
		public boolean isEmpty() {
			return done;
		}

		@Override
		public void clear() {
			done = true;
		}
	}
}
