package business.demo;

import app.testing.StartupGate;

/**
 * Demo 服务
 */
public final class DemoService implements StartupGate {
}
