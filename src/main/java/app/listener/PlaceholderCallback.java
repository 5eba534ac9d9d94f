/*
 * Interface with no methods, usable only as a type.
 */
package app.listener;

public interface PlaceholderCallback {
}
