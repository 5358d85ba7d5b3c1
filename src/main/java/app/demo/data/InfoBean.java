/*
 * User record pairing a required name with an age. Equality covers both fields, and the hash is
 * built from the same pair.
 */
package app.demo.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用户信息
 * @property userName String
 * @property age Int
 */
public final class InfoBean {
    public int age;
    public String userName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InfoBean)) {
            return false;
        }
        InfoBean other = (InfoBean) o;
        if (!Intrinsics.areEqual(this.userName, other.userName)) {
            return false;
        }
        return this.age == other.age;
    }

    public InfoBean(String userName, int age) {
        super();
        // A null name is rejected up front; hashCode calls userName.hashCode() with no null guard
        // of its own.
        Intrinsics.checkNotNullParameter(userName, "userName");
        this.userName = userName;
        this.age = age;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final int getAge() {
        return this.age;
    }

    @Override
    public int hashCode() {
        // The hash is the name hash times 31, plus the age. For name "a" (hash 97) and age 20 this
        // gives 97*31+20 = 3027.
        return this.userName.hashCode() * 31 + this.age;
    }

    @Override
    public String toString() {
        return "InfoBean(userName=" + this.userName + ", age=" + this.age + ")";
    }
}
