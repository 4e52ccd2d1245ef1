package com.shwy.jalrolor.utils;

import android.content.ContentResolver;
import android.content.ContentValues;

/** A record that writes itself through a ContentResolver (insert or update, by insertValues). */
public abstract class ContentHelper {
    public abstract boolean insertValues(ContentResolver resolver, ContentValues origin);

    public boolean insert(ContentResolver resolver, ContentValues origin) {
        return insertValues(resolver, origin);
    }

    public boolean save(ContentResolver resolver, ContentValues origin) {
        return insertValues(resolver, origin);
    }
}
