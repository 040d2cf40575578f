/*
 * Base for observables that read items of type T from a stored source and emit items of type U.
 */
package app.ixnorex;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public abstract class SourceBackedObservable<T, U> extends Observable<U> {
	public final ObservableSource<T> source;

	public SourceBackedObservable(ObservableSource<T> source) {
		this.source = source;
	}
}
