/*
 * Marks a module as a StartupGate implementation; it adds no members.
 */
package app.module;

import app.testing.StartupGate;

public final class AppModule2 implements StartupGate {
}
