package com.telderel.intratime.features.splash;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.telderel.intratime.database.User;

import io.realm.Realm;

import java.lang.ref.WeakReference;

/**
 * This {@link AsyncTask} is meant to check if the database can provide information for the current user or not.
 */
public class UserCheckTask extends AsyncTask<Context, Void, Integer> {

	/** A callback used to provide the result of the operation. */
	public interface CheckResultListener {

		void onResult(final Integer result);
	}

	/**
	 * Held weakly so a running task does not keep a finished activity alive.
	 */
	private final WeakReference<CheckResultListener> listenerRef;

	public UserCheckTask(final CheckResultListener listener) {
		super();
		this.listenerRef = new WeakReference<>(listener);
	}

	/** Creates the database instance and evaluates the user data. */
	@Nullable
	protected Integer checkUser(final Context... contexts) {
		// The instance is opened on the worker thread and closed by try-with-resources, because
		// Realm instances are bound to the thread that opened them.
		try (Realm realm = Realm.getDefaultInstance()) {
			final User user = realm.where(User.class).findFirst();
			// 2: stored user with data, 1: login required
			if (user != null && !TextUtils.isEmpty(user.getToken())) {
				return 2;
			} else {
				return 1;
			}
		}
	}

	@MainThread
	protected void deliverResult(@Nullable final Integer result) {
		// The result is dropped when the listener has already been collected.
		if (listenerRef.get() != null) {
			listenerRef.get().onResult(result);
		}
	}

	@Nullable
	@Override
	protected Integer doInBackground(final Context... params) {
		return checkUser(params);
	}

	@Override
	protected void onPostExecute(@Nullable final Integer result) {
		deliverResult(result);
	}

}
