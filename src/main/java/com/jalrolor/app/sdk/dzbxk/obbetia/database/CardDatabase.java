package com.jalrolor.app.sdk.dzbxk.obbetia.database;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * The contract of BjnoteProvider: its authority and the URIs of its tables. The card table is
 * named CardTable; its callers also name it Cards, Table and BaoxiuCard.
 */
public final class CardDatabase {
    public static final String AUTHORITY = "com.jalrolor.app.sdk.dzbxk.obbetia.database.provider.BjnoteProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /** Table bxk: the warranty cards. */
    public static class CardTable {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(CardDatabase.CONTENT_URI, "baoxiucard");
    }

    public static final class Cards extends CardTable {
    }

    public static final class Table extends CardTable {
    }

    public static final class BaoxiuCard extends CardTable {
    }

    /** Table address. */
    public static final class Home {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(CardDatabase.CONTENT_URI, "homes");
    }

    public static int delete(ContentResolver resolver, Uri uri, String selection, String[] selectionArgs) {
        return resolver.delete(uri, selection, selectionArgs);
    }

    private CardDatabase() {
    }
}
