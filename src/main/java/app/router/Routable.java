/*
 * Memberless marker that serves as the bound for route callback types.
 */
package app.router;

public interface Routable {
}
