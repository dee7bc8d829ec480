/*
 * Empty type; CleanupReference's constructor takes one but stores nothing.
 */
package component.runtime;

public final class ReferenceToken {
}
