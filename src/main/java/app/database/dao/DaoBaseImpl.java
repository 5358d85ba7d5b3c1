/*
 * Empty implementation of DaoBase; its only member reports that no converters are needed.
 */
package app.database.dao;

import java.util.Collections;
import java.util.List;

public final class DaoBaseImpl implements DaoBase {
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
