package com.telderel.intratime.network.objects;

/**
 * Callback that receives the result of a successful operation.
 */
public interface OnRealmSuccess<T> {

	/**
	 * Receives the object after the operation succeeded.
	 */
	void onSuccess(T updatedObject);
}
