package com.selmedex.meowbutton.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Sounds
{
    /**
     * Left at 0 before insert, so Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String path;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }
}
