package app.ixnorex;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyObservable extends l6.b_2<Object> implements t6.e_2<Object> {
	/**
	 * One shared instance is enough because the class holds no state.
	 */
	public static final l6.b_2<Object> EMPTY = new EmptyObservable();

	@Override
	public void t(l6.e_2<? super Object> observer) {
		EmptyDisposable.a(observer);
	}

	@Override
	public Object call() {
		// null scalar
		return null;
	}
}
