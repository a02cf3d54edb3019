/*
 * Room data access for the Sounds table: an observable list with the newest ids first, plus
 * insert, update and delete of a single row, the last two matched by primary key.
 */
package com.selmedex.meowbutton.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface SoundDao
{
    @Query("SELECT * FROM Sounds ORDER BY id DESC")
    LiveData<List<Sounds>> getLiveSounds();

    @Insert
    void insertSound(Sounds sound);

    @Update
    void updateSound(Sounds sound);

    @Delete
    void deleteSound(Sounds sound);
}
