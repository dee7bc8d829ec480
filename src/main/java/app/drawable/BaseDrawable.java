/*
 * Common abstract base for the app's Drawable subclasses; it adds no members.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {}
