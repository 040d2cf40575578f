/*
 * Hides a source behind a plain Observable. Each subscriber is passed straight to the source, with
 * no operators or state in between.
 */
package app.ixnorex;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class WrappedSourceObservable<T> extends Observable<T> {
	public final ObservableSource<T> source;

	public WrappedSourceObservable(ObservableSource<T> source) {
		this.source = source;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		source.subscribe(observer);
	}
}
