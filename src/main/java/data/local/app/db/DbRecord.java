/*
 * Room table row for one history entry; Room fills in the id on insert.
 */
package data.local.app.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One line of the history: a file the tools wrote or changed, and what was done to it. */
@Entity
public class DbRecord {
    /**
     * With autoGenerate, an id of 0 (the value the constructor leaves) is read as unset, and Room
     * assigns the next one.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String filePath;
    public String operationType;
    public String date;

    public DbRecord(String filePath, String operationType, String date) {
        this.filePath = filePath;
        this.operationType = operationType;
        this.date = date;
    }
}
