/*
 * Declares start and stop callbacks, and each implementer decides what they do.
 */
package app.settings;

public interface LifecycleListener {
	void onStart();
	void onStop();
}
