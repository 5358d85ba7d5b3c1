/*
 * Implements AppStartController without adding or overriding any members.
 */
package app.search;

import app.main.state.AppStartController;

public final class SearchRepository implements AppStartController {
}
