/*
 * Interface with no methods, usable only as a type marker.
 */
package app.listener;

public interface MarkerCallback {
}
