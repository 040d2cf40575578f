package app.ixnorex;

/**
 * Base for operators that wrap an upstream source, which subclasses read through source.
 */
public abstract class SourceBackedObservable<T, U> extends l6.b_2<U> {
	public final l6.c_2<T> source;

	public SourceBackedObservable(l6.c_2<T> source) {
		this.source = source;
	}
}
