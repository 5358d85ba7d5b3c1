/*
 * Top-level category title with an id and a name, both fixed at construction and both nullable.
 * Equality compares id and then name, and the hash combines the same two fields, so the two stay
 * consistent.
 */
package business.category.title;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryTitleBean {
    public final String id;
    public final String name;

    public CategoryTitleBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return id;
    }
    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CategoryTitleBean(id=" + id + ", name=" + name + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CategoryTitleBean)) {
            return false;
        }
        CategoryTitleBean other = (CategoryTitleBean) o;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, other.name);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0. Id "a" (97) and name "b" (98) give 97*31+98 = 3105.
        int idHash = (this.id == null ? 0 : this.id.hashCode()) * 31;
        int nameHash;
        if (this.name == null) {
            nameHash = 0;
        } else {
            nameHash = this.name.hashCode();
        }

        return idHash + nameHash;
    }
}
