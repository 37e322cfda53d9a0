/*
 * Gives presenters a shared attached check and a cancellable: isAttached() is true only while the
 * host is non-null and itself attached, and cancel() forwards to the cancellable made in the
 * constructor, which subclasses hand to their remote requests.
 */
package app.im.contacts;

import androidx.annotation.Nullable;

import com.ralsavex.netcontroller.interfaces.ICancellable;

public abstract class BasePresenter implements PresenterHost {
	private PresenterHost host = null;
	private ICancellable cancellable = null;

	public BasePresenter(PresenterHost host) {
		this.host = host;
		this.cancellable = new DefaultCancellable();
	}

	@Override
	public boolean isAttached() {
		return (host != null && host.isAttached());
	}

	@Nullable
	public ICancellable getCancellable() {
		return cancellable;
	}

	public void cancel() {
		if (cancellable != null) {
			cancellable.cancel();
		}
	}

	public class DefaultCancellable extends ICancellable {

		private DefaultCancellable() {
		}

		@Override
		public void onCancel() {

		}
	}
}
