/*
 * Empty Room DAO interface that declares no queries or operations.
 */
package app.database.dao;

import androidx.room.Dao;

@Dao
public interface DaoBase {
}
