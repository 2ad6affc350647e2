/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package cyretor.callback;

public interface SplashCallback {
}
