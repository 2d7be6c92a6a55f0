/*
 * Keeps the stories in one SQLite table of title, content and a text favorite flag, with a single
 * shared instance for the app. The table is created and filled from StoryContents on first open,
 * and dropped and rebuilt when the version rises, which resets saved favorites. Lookups go by _id
 * or by exact title, and each takes the last matching row. Most methods reassign the db field to
 * the open database before using it. setFavorite flips the stored flag using is_favorite, and
 * getPreviousFavorite walks ids downward through is_favorite.
 */
package com.melvetor.novelthirtynine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class StoryDataBase extends SQLiteOpenHelper {
    /**
     * Holds the single instance. getInstance builds it from the application context, so the
     * instance keeps no activity alive.
     */
    private static StoryDataBase instance;
    /**
     * Set in onCreate to the database being created, so fillTable can insert into it; most query
     * methods reassign it.
     */
    SQLiteDatabase db;
    public static final String DATABASE_NAME="DATA_BASE";
    public static final int DATABASE_VERSION=1;
    /**
     * The last content read; getStoryContent returns this field.
     */
    String story_content;
    private String favorite;
    private String number;
    private Boolean is_inserted;
    private static final String TAG="StoryDataBase";

    private StoryDataBase(Context context)
    {

        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }
    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized StoryDataBase getInstance(Context context)
    {
        if(instance==null)
        {
            instance=new StoryDataBase(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * Returns the title of the row with this _id, or the literal "title" when no row matches.
     */
    public String getTitleById(int id)
    {
        String j=String.valueOf(id);
        String query="SELECT "+ TableCulomns.TableCulumns.TITLE_COLUMN +" FROM " + TableCulomns.TableCulumns.TABLE_NAME+
                " WHERE "+ TableCulomns.TableCulumns._ID+"="+j;
        String title="title";
        Cursor cursor=getReadableDatabase().rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do {
                title=cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.TITLE_COLUMN));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return title;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db=db;
        db.execSQL("CREATE TABLE story_content ( _id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, is_favorite TEXT)");
        //insert data into table
        fillTable();

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Called when DATABASE_VERSION rises. It drops the table, then onCreate rebuilds and
        // refills it, so favorite flags return to the StoryContents defaults.
        db.execSQL("DROP TABLE IF  EXISTS " + TableCulomns.TableCulumns.TABLE_NAME);
        onCreate(db);
    }

    //insert Content Values into the database
    private void fillTable() {
        // Inserts one row per StoryContents entry in list order, so a new table's autoincrement
        // ids follow that order starting at 1.
        StoryContents storyContents=new StoryContents();
        ArrayList<Story_Headers> array=storyContents.getContents();
        for (int i=0;i<array.size();i++)
        {
            ContentValues values=new ContentValues();
            values.put(TableCulomns.TableCulumns.TITLE_COLUMN,array.get(i).getTitle());
            values.put(TableCulomns.TableCulumns.CONTENT_COLUMN,array.get(i).getContent());
            values.put(TableCulomns.TableCulumns.IS_FAVORITE_CULMN,array.get(i).getIs_favorite());
            db.insert(TableCulomns.TableCulumns.TABLE_NAME,null,values);
        }

    }

    /**
     * Returns the titles of rows whose flag equals 1, each given the favorite icon, in the order
     * SQLite returns them.
     */
    public ArrayList<Modular> getFavTitles()
    {
        db=getReadableDatabase();
        ArrayList<Modular> array=new ArrayList<>();
        String select_fixed="1";

        String query="SELECT "+ TableCulomns.TableCulumns.TITLE_COLUMN+" FROM " + TableCulomns.TableCulumns.TABLE_NAME+
                " WHERE "+ TableCulomns.TableCulumns.IS_FAVORITE_CULMN+"="+select_fixed;
        Cursor cursor=db.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do {
               Modular storyTitle=new Modular();
                storyTitle.setTitle(cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.TITLE_COLUMN)));
                storyTitle.setImage(R.drawable.ic_favorite);

                array.add(storyTitle);
            }while (cursor.moveToNext());

        }
        cursor.close();
        return array;
    }
    /**
     * Returns the content of the favorite rows, using the same filter as getFavTitles.
     */
    public ArrayList<String> getFavContent()
    {
        db=getReadableDatabase();
        ArrayList<String> array=new ArrayList<>();
        String select_fixed="1";

        String query="SELECT "+ TableCulomns.TableCulumns.CONTENT_COLUMN+" FROM " + TableCulomns.TableCulumns.TABLE_NAME+
                " WHERE "+ TableCulomns.TableCulumns.IS_FAVORITE_CULMN+"="+select_fixed;
        Cursor cursor=db.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do {

                array.add(cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.CONTENT_COLUMN)));
            }while (cursor.moveToNext());

        }
        cursor.close();
        return array;
    }

    /**
     * Returns the content of the row with this _id, through the story_content field.
     */
    public String getStoryContent(int id)
    {
        String ii=String.valueOf(id);
        String query="SELECT "+ TableCulomns.TableCulumns.CONTENT_COLUMN+" FROM " + TableCulomns.TableCulumns.TABLE_NAME
                +" WHERE "+ TableCulomns.TableCulumns._ID+"="+ii;
        db=getReadableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do {

                Log.d(TAG, "How5: num"+cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.CONTENT_COLUMN)));
                story_content=cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.CONTENT_COLUMN));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return story_content;
    }

    /**
     * Returns every row as a Modular item. The flag picks the icon: the text "1" gives the
     * favorite icon, and anything else gives the unfavorite one.
     */
    public ArrayList<Modular> getTitles()
    {
        db=getReadableDatabase();
        ArrayList<Modular> modulars=new ArrayList<>();
        String query="SELECT * FROM " + TableCulomns.TableCulumns.TABLE_NAME;
        Cursor cursor=db.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do {
                Modular storyTitles=new Modular();
                storyTitles.setTitle(cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.TITLE_COLUMN)));
                String number=cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.IS_FAVORITE_CULMN));
                //if database is favorite change its icon
                if(number.equals("1"))
                {
                    storyTitles.setImage(R.drawable.ic_favorite);
                }
                //if database is not favorite change its icon
                else {
                    storyTitles.setImage(R.drawable.ic_unfavorite);
                }
                modulars.add(storyTitles);
            }while (cursor.moveToNext());

        }
        cursor.close();
        return modulars;
    }
    /**
     * Reads the flag of the row with this _id and returns true only when it is the text "1".
     */
    public Boolean is_favorite(int id)
    {
        String j=String.valueOf(id);
        Log.d(TAG, "How5 id"+j);
        db=getReadableDatabase();
        String query="SELECT "+ TableCulomns.TableCulumns.IS_FAVORITE_CULMN +" FROM " + TableCulomns.TableCulumns.TABLE_NAME+
                " WHERE "+ TableCulomns.TableCulumns._ID+"="+j;
        Cursor cursor=db.rawQuery(query,null);

        if(cursor.moveToFirst())
        {
            do {
                favorite=cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.IS_FAVORITE_CULMN));

            }while (cursor.moveToNext());
        }
        Log.d(TAG, "isFavorite "+favorite);
        cursor.close();
        if(favorite.equals("1"))
        {
            return true;
        }
        else{
            return false;
        }
    }
    /**
     * The id of the nearest favorite before this id, or 0 when no earlier id is a favorite.
     */
    public int getPreviousFavorite(int id)
    {
        // Checks one id at a time from id-1 down to 0, with one query per id. For id 4 with only
        // id 2 a favorite, it queries 3, then 2, and returns 2.
        for (int i=id-1;i>=0;i--){
            if(is_favorite(i))
            {
                return i;
            }
        }
        return 0;
    }
    /**
     * Matches the title exactly through a bound argument. Returns 0 when nothing matches and the
     * last row's id when several rows share the title.
     */
    public int getID(String title)
    {
        db=getReadableDatabase();
        int id=0;
        String query="SELECT "+ TableCulomns.TableCulumns._ID +" FROM " + TableCulomns.TableCulumns.TABLE_NAME+
                " WHERE "+ TableCulomns.TableCulumns.TITLE_COLUMN+"=?";
        Cursor cursor=db.rawQuery(query,new String[]{title});
        if(cursor.moveToFirst())
        {
            do {
                id=cursor.getInt(cursor.getColumnIndex(TableCulomns.TableCulumns._ID));

            }while (cursor.moveToNext());
        }
        cursor.close();
        return id;
    }
    /**
     * Toggles the flag by reading it first, then writing "0" if the row was a favorite and "1"
     * otherwise. For example, a row at "1" becomes "0".
     */
    public void setFavorite(int id)
    {
        Boolean b=is_favorite(id);
        String s_id=String.valueOf(id);
        ContentValues values=new ContentValues();
        db=getWritableDatabase();
        if(b==true)
        {
            number="0";

        }
        else
        {
            number="1";

        }
        values.put(TableCulomns.TableCulumns.IS_FAVORITE_CULMN,number);
        db.update(TableCulomns.TableCulumns.TABLE_NAME,values, TableCulomns.TableCulumns._ID+"=?",new String[]{s_id});

        Log.d(TAG, "Favorite: "+number);
    }
    //to insert to table
    public void updateTable(Story_Headers header)
    {
        // Reuses whatever database db already holds, opening a writable one only if none has been
        // opened yet.
        if (db==null)
        {
            db=getWritableDatabase();
        }

        ContentValues values=new ContentValues();
        values.put(TableCulomns.TableCulumns.TITLE_COLUMN,header.getTitle());
        values.put(TableCulomns.TableCulumns.CONTENT_COLUMN,header.getContent());
        values.put(TableCulomns.TableCulumns.IS_FAVORITE_CULMN,header.getIs_favorite());
        // The new row gets the next autoincrement id.
        db.insert(TableCulomns.TableCulumns.TABLE_NAME,null,values);

    }

    /**
     * Returns every row with its title, content and flag as Story_Headers objects.
     */
    public ArrayList<Story_Headers> getAll()
    {
        db=getReadableDatabase();

        ArrayList<Story_Headers> array=new ArrayList<>();
        String query="SELECT * FROM " + TableCulomns.TableCulumns.TABLE_NAME;
        Cursor cursor=db.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do {
                Story_Headers storyHeader=new Story_Headers();
                storyHeader.setTitle(cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.TITLE_COLUMN)));
                storyHeader.setContent(cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.CONTENT_COLUMN)));
                storyHeader.setIs_favorite(cursor.getString(cursor.getColumnIndex(TableCulomns.TableCulumns.IS_FAVORITE_CULMN)));
                array.add(storyHeader);
            }while (cursor.moveToNext());

        }
        cursor.close();
        return array;

    }


}
