/*
 * Lets an activity supply its own id and tag. UiIdentityHelper provides the defaults that
 * ActivityTracker uses for activities that don't implement this interface.
 */
package app.device;

/**
 * UI 标识接口
 */
public interface UiIdentifiable {
    UiIdentityHelper HELPER = UiIdentityHelper.INSTANCE;

    String getUiId();

    String getUiTag();

    final class UiIdentityHelper {
        public static final UiIdentityHelper INSTANCE = new UiIdentityHelper();

        public final String defaultUiId(Object obj) {
            // Class name, '@' and hex hash code, the same form as Object's default toString.
            return obj.getClass().getName() + "@" + Integer.toHexString(obj.hashCode());
        }

        public final String defaultUiTag(Object obj) {
            return obj.getClass().getName();
        }
    }

    final class DefaultImpls {
        /**
         * Static forms that return the helper defaults for a given implementation.
         */
        public static String getUiId(UiIdentifiable ui) {
            return UiIdentifiable.HELPER.defaultUiId(ui);
        }

        public static String getUiTag(UiIdentifiable ui) {
            return UiIdentifiable.HELPER.defaultUiTag(ui);
        }
    }
}
