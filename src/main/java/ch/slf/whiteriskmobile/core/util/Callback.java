/*
 * Abstract handler for a single result: onComplete receives the finished value, as DownloadTask
 * does with its DownloadStatus.
 */
package ch.slf.whiteriskmobile.core.util;

@Deprecated
public abstract class Callback<T> {

	public abstract void onComplete(T result);
}
