/*
 * Room data-access interface for the history table: a batch insert, and a read of all rows with
 * the newest first.
 */
package data.local.app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DbRecordDao {
    @Insert
    void insertAll(DbRecord... records);

    @Query("SELECT * FROM DbRecord ORDER BY id DESC")
    List<DbRecord> getAll();
}
