/*
 * Lists the ABONNEMENT businesses; see ListeSecteur.
 */
package yara.grid.com.gridone;

import android.database.Cursor;

public class Abonnement extends ListeSecteur {
    public Abonnement() {
        // ABONNEMENT is the sector that accuei hands to the map screen; the list itself comes from
        // touttv and nomtv, which serve this sector.
        super(R.layout.abonnement, R.layout.formabonnement, "ABONNEMENT");
    }

    @Override
    protected Cursor tout(DBAdapter db) {
        return db.touttv();
    }

    @Override
    protected Cursor nom(DBAdapter db, String inputText) {
        return db.nomtv(inputText);
    }
}
