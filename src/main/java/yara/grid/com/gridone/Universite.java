/*
 * Lists the EDUCATION businesses; see ListeSecteur.
 */
package yara.grid.com.gridone;

import android.database.Cursor;

public class Universite extends ListeSecteur {
    public Universite() {
        // EDUCATION is the sector label sent to the map screen; the rows come from toutuniversite,
        // and nomuniversite narrows them on each keystroke.
        super(R.layout.universite, R.layout.formuniversite, "EDUCATION");
    }

    @Override
    protected Cursor tout(DBAdapter db) {
        return db.toutuniversite();
    }

    @Override
    protected Cursor nom(DBAdapter db, String inputText) {
        return db.nomuniversite(inputText);
    }
}
