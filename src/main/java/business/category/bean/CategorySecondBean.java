/*
 * Second-level category entry: an id and a name fixed at construction, plus a mutable selection
 * flag. Equality and hashing both cover all three fields, so toggling the flag changes both the
 * hash and the result of equals.
 */
package business.category.bean;

import kotlin.jvm.internal.Intrinsics;

/**
 *     id和name作为二级分类
 *     isCheck参数记录具体分类的选中状态
 */

public final class CategorySecondBean {
    public final String id;
    public final String name;
    // 选中状态
    public boolean checked;

    public CategorySecondBean(String id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.checked = isCheck;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CategorySecondBean)) {
            return false;
        }
        CategorySecondBean other = (CategorySecondBean) o;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        return this.checked == other.checked;
    }

    @Override
    public int hashCode() {
        // Null-safe hash in the form ((idHash*31)+nameHash)*31, plus 1 when checked. For id "a"
        // (97), a null name and checked=true: (3007+0)*31+1 = 93218.
        int idHash = (this.id == null ? 0 : this.id.hashCode()) * 31;
        int nameHash;
        if (this.name == null) {
            nameHash = 0;
        } else {
            nameHash = this.name.hashCode();
        }

        int result = (idHash + nameHash) * 31;
        // The flag contributes 1 when checked and 0 otherwise.
        int check = this.checked ? 1 : 0;
        int checkHash = check;
        if (check != 0) {
            checkHash = 1;
        }

        return result + checkHash;
    }

    @Override
    public String toString() {
        return "CategorySecondBean(id=" + this.id + ", name=" + this.name + ", isCheck=" + this.checked + ")";
    }
}
