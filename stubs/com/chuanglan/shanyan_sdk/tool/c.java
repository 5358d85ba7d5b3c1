/*
 * Stand-in for the one-key login SDK's auth page config (com.chuanglan.shanyan_sdk, not served).
 * The stand-in opens no auth page, so the builder takes each setting the app makes and keeps none.
 */
package com.chuanglan.shanyan_sdk.tool;

/**
 * Every builder setter takes any arguments, keeps none of them and returns the same builder, so
 * the calls chain in any order and number. b starts a fresh builder, and N1 ends the chain with a
 * new c that holds no settings.
 */
public final class c {
    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        public Builder W1(Object... values) {
            return this;
        }

        public Builder K2(Object... values) {
            return this;
        }

        public Builder R1(Object... values) {
            return this;
        }

        public Builder m2(Object... values) {
            return this;
        }

        public Builder l2(Object... values) {
            return this;
        }

        public Builder j2(Object... values) {
            return this;
        }

        public Builder k2(Object... values) {
            return this;
        }

        public Builder n2(Object... values) {
            return this;
        }

        public Builder q2(Object... values) {
            return this;
        }

        public Builder o2(Object... values) {
            return this;
        }

        public Builder p2(Object... values) {
            return this;
        }

        public Builder h2(Object... values) {
            return this;
        }

        public Builder i2(Object... values) {
            return this;
        }

        public Builder f2(Object... values) {
            return this;
        }

        public Builder g2(Object... values) {
            return this;
        }

        public Builder r2(Object... values) {
            return this;
        }

        public Builder u2(Object... values) {
            return this;
        }

        public Builder s2(Object... values) {
            return this;
        }

        public Builder t2(Object... values) {
            return this;
        }

        public Builder G2(Object... values) {
            return this;
        }

        public Builder H2(Object... values) {
            return this;
        }

        public Builder J2(Object... values) {
            return this;
        }

        public Builder I2(Object... values) {
            return this;
        }

        public Builder d2(Object... values) {
            return this;
        }

        public Builder a2(Object... values) {
            return this;
        }

        public Builder b2(Object... values) {
            return this;
        }

        public Builder Z1(Object... values) {
            return this;
        }

        public Builder X1(Object... values) {
            return this;
        }

        public Builder e2(Object... values) {
            return this;
        }

        public Builder c2(Object... values) {
            return this;
        }

        public Builder Y1(Object... values) {
            return this;
        }

        public Builder V1(Object... values) {
            return this;
        }

        public Builder L2(Object... values) {
            return this;
        }

        public Builder T1(Object... values) {
            return this;
        }

        public Builder U1(Object... values) {
            return this;
        }

        public Builder M2(Object... values) {
            return this;
        }

        public Builder S1(Object... values) {
            return this;
        }

        public Builder C2(Object... values) {
            return this;
        }

        public Builder A2(Object... values) {
            return this;
        }

        public Builder z2(Object... values) {
            return this;
        }

        public Builder F2(Object... values) {
            return this;
        }

        public Builder y2(Object... values) {
            return this;
        }

        public Builder E2(Object... values) {
            return this;
        }

        public Builder O1(Object... values) {
            return this;
        }

        public Builder x2(Object... values) {
            return this;
        }

        public Builder P1(Object... values) {
            return this;
        }

        public Builder Q1(Object... values) {
            return this;
        }

        public Builder D2(Object... values) {
            return this;
        }

        public Builder B2(Object... values) {
            return this;
        }

        public Builder v2(Object... values) {
            return this;
        }

        public Builder w2(Object... values) {
            return this;
        }

        public Builder M1(Object... values) {
            return this;
        }

        public c N1() {
            return new c();
        }
    }
}
