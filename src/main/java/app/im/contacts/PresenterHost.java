/*
 * Lets presenters ask whether their host is still attached.
 */
package app.im.contacts;

public interface PresenterHost {
	boolean isAttached();

}
