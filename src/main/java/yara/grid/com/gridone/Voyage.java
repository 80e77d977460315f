/*
 * Lists the TRANSPORT/VOYAGE businesses; see ListeSecteur.
 */
package yara.grid.com.gridone;

import android.database.Cursor;

public class Voyage extends ListeSecteur {
    public Voyage() {
        // The slash is part of the stored sector name passed to the map screen; the rows come from
        // toutvoyage, filtered through nomvoyage.
        super(R.layout.voyage, R.layout.formvoyage, "TRANSPORT/VOYAGE");
    }

    @Override
    protected Cursor tout(DBAdapter db) {
        return db.toutvoyage();
    }

    @Override
    protected Cursor nom(DBAdapter db, String inputText) {
        return db.nomvoyage(inputText);
    }
}
