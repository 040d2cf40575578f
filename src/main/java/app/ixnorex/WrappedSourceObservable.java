package app.ixnorex;

public final class WrappedSourceObservable<T> extends l6.b_2<T> {
	public final l6.c_2<T> source;

	public WrappedSourceObservable(l6.c_2<T> source) {
		this.source = source;
	}

	@Override
	public void t(l6.e_2<? super T> observer) {
		// Subscribes the observer directly to the source and adds no behaviour of its own.
		source.b(observer);
	}
}
