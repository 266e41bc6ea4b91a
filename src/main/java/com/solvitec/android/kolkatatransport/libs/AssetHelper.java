package com.solvitec.android.kolkatatransport.libs;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens the bundled database, copying assets/databases/database.db into the app's databases
 * folder when it is not there yet.
 */
public class AssetHelper extends SQLiteAssetHelper {

    public AssetHelper(Context context) {
        // Name and version come from StaticConstants; DatabaseUpdater stores the same version
        // after a copy.
        super(context, StaticConstants.DATABASE_NAME, null, StaticConstants.DATABASE_VERSION);
    }
}
