/*
 * Mutable record of a key, value, level and count, each a reference type so an absent value reads
 * as null.
 */
package app.settings.model;


public final class ConfigRecord {
    /**
     * Boxed types let count and level stay null when unset instead of defaulting to zero.
     */
    public Long count;
    public String key;
    public Integer level;
    public String value;

    public final String getValue() {
        return this.value;
    }

    public final Long getCount() {
        return this.count;
    }

    public final Integer getLevel() {
        return this.level;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setCount(Long count) {
        this.count = count;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setLevel(Integer level) {
        this.level = level;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setActive(Boolean active) {
    }

    public final void setVisible(Boolean visible) {
    }
}
