/*
 * Mutable holder for one string value, reachable through the public field or its accessors.
 */
package app.demo.data;

public final class DemoBean {
    public String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
