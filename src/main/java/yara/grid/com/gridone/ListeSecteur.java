/*
 * The sector list screens Voyage, Abonnement, garage and Universite, built as Hotel and Money are:
 * onCreate opens dbHelper and checks base() for synchronised data; with none it goes back to
 * Accueilgeneral, otherwise it binds the list to the sector's tout...() query. Each keystroke in
 * the filter box reruns the query through nom...(), tapping a row sends its eleven columns to
 * Carte in a Bundle, and accuei opens the map screen for the sector.
 */
package yara.grid.com.gridone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public abstract class ListeSecteur extends Activity {
    /** The columns a row tap reads, and at the same index the key Carte reads it under. */
    private static final String[] COLONNES = {DBAdapter.KEY_SECTEUR, DBAdapter.KEY_NOM, DBAdapter.KEY_LIEU,
            DBAdapter.KEY_EMAIL, DBAdapter.KEY_SERVICE, DBAdapter.KEY_TELEPHONE, DBAdapter.KEY_VILLE,
            DBAdapter.KEY_HORAIRE, DBAdapter.KEY_SITE, DBAdapter.KEY_LATITUDE, DBAdapter.KEY_LONGITUDE};
    private static final String[] CLES = {"secteur", "nom", "lieu", "email", "service", "telephone",
            "ville", "horaire", "site", "latitude", "longitude"};

    private final int layout;
    private final int ligne;
    private final String secteur;
    private DBAdapter dbHelper;
    private SimpleCursorAdapter dataAdapter;

    /**
     * The screen's layout, the layout of one row, and the stored sector sent to
     * MainActivity2Activity.
     */
    protected ListeSecteur(int layout, int ligne, String secteur) {
        this.layout = layout;
        this.ligne = ligne;
        this.secteur = secteur;
    }

    /** The whole sector, with the cursor on its first row. */
    protected abstract Cursor tout(DBAdapter db);

    /** The sector narrowed by the filter text. */
    protected abstract Cursor nom(DBAdapter db, String inputText);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        dbHelper = new DBAdapter(this);
        dbHelper.open();
        try {
            Cursor c = dbHelper.base();
            if (c.getCount() == 0) {
                Toast.makeText(this, "Synchronisation non Effectué", Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), Accueilgeneral.class));
                finish();
            } else {
                displayListView();
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Erreur", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataAdapter != null) dataAdapter.changeCursor(null);
        dbHelper.close();
    }

    private void displayListView() {
        dataAdapter = new SimpleCursorAdapter(this, ligne, tout(dbHelper),
                new String[] {DBAdapter.KEY_NOM, DBAdapter.KEY_LIEU}, new int[] {R.id.nom, R.id.lieu}, 0);
        ListView listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                Bundle b = new Bundle();
                for (int k = 0; k < CLES.length; k++) {
                    b.putString(CLES[k], cursor.getString(cursor.getColumnIndexOrThrow(COLONNES[k])));
                }
                Intent i = new Intent(getApplicationContext(), Carte.class);
                i.putExtras(b);
                startActivity(i);
                Toast.makeText(getApplicationContext(), b.getString("nom"), Toast.LENGTH_SHORT).show();
            }
        });

        EditText myFilter = (EditText) findViewById(R.id.myFilter);
        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dataAdapter.getFilter().filter(s.toString());
            }
        });
        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return nom(dbHelper, constraint.toString());
            }
        });
    }

    public void accueil(View v) {
        startActivity(new Intent(this, Accueilgeneral.class));
        finish();
    }

    public void accuei(View v) {
        Intent intent = new Intent(this, MainActivity2Activity.class);
        Bundle be = new Bundle();
        be.putString("secteur", secteur);
        intent.putExtras(be);
        startActivity(intent);
    }
}
