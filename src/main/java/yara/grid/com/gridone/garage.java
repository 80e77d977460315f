/*
 * Lists the GARAGE businesses; see ListeSecteur.
 */
package yara.grid.com.gridone;

import android.database.Cursor;

public class garage extends ListeSecteur {
    public garage() {
        // GARAGE is sent to the map screen by accuei; toutgarage fills the list, and nomgarage
        // reruns it on each change to the filter.
        super(R.layout.garage, R.layout.formgarage, "GARAGE");
    }

    @Override
    protected Cursor tout(DBAdapter db) {
        return db.toutgarage();
    }

    @Override
    protected Cursor nom(DBAdapter db, String inputText) {
        return db.nomgarage(inputText);
    }
}
