/*
 * Holds the table and column names for the story table. The nested class inherits _ID from
 * BaseColumns, and the private constructor prevents instances.
 */
package com.melvetor.novelthirtynine;

import android.provider.BaseColumns;

public final class TableCulomns {
    private TableCulomns(){}
    public static class TableCulumns implements BaseColumns {
        public static final String TABLE_NAME="story_content";
        public static final String TITLE_COLUMN="title";
        public static final String IS_FAVORITE_CULMN="is_favorite";
        public static final String CONTENT_COLUMN="content";


    }
}
