/*
 * Completes each subscriber at once with no items; as a ScalarCallable whose value is null,
 * operators that check for scalar sources can treat it as empty without subscribing to it.
 */
package app.ixnorex;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class EmptyObservable extends Observable<Object> implements ScalarCallable<Object> {
	public static final Observable<Object> EMPTY = new EmptyObservable();

	@Override
	public void subscribeActual(Observer<? super Object> observer) {
		EmptyDisposable.complete(observer);
	}

	@Override
	public Object call() {
		// null scalar
		return null;
	}
}
