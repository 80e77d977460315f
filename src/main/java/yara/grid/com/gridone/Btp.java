/*
 * Shows the businesses of the MINE/BTP sector in a filterable list and opens the map detail screen
 * for a tapped row. onCreate opens the DBAdapter first, and that one connection serves the list
 * cursor, the filter queries and the row click handler. The list is built only when base() returns
 * rows; an empty result sends the user back to Accueilgeneral instead. Each row tap copies eleven
 * named columns into a Bundle whose keys are exactly those Carte reads. Typing in the filter box
 * swaps in a new cursor from nombtp().
 */
package yara.grid.com.gridone;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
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

public class Btp extends Activity {
	
    /**
     * Opened once in onCreate and used for every later query, so displayListView depends on it
     * being open.
     */
    private DBAdapter dbHelper;
   
    private SimpleCursorAdapter dataAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btp);
 

        dbHelper = new DBAdapter(this);
        dbHelper.open();

        try {
            Cursor suisse = dbHelper.base();
           
            // An empty base() result is taken to mean no synchronisation has happened yet, so the
            // screen leaves for Accueilgeneral and finishes rather than show an empty list.
            if (suisse.getCount() == 0) {
                Toast.makeText(this, "Synchronisation non Effectué", Toast.LENGTH_LONG).show();
                Intent inten = new Intent(getApplication(), Accueilgeneral.class);
                startActivity(inten);
                finish();

            } else {
            	displayListView();
                 
            }

            suisse.close();
        } catch (Exception e) {
            // Any exception from the queries or the list setup lands here, leaving the screen with
            // only an error toast.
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

    /**
     * The SimpleCursorAdapter constructor that takes a flags argument exists only from Honeycomb
     * on.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void displayListView() {

        Cursor cursor = dbHelper.toutbtp();

        // les colonnes à afficher
        String[] columns = new String[]{
                "nom_entreprise",
                "lieu_entreprise"
        };

        int[] to = new int[]{
                R.id.nom,
                R.id.lieu,
        };

        // Binds nom_entreprise to R.id.nom and lieu_entreprise to R.id.lieu by array position.
        // Flags 0 registers no content observer, so the list changes only when the filter swaps
        // the cursor. As a CursorAdapter it needs an _id column in the cursor.
        dataAdapter = new SimpleCursorAdapter(
                this, R.layout.formbtp,
                cursor,
                columns,
                to,
                0);

        ListView listView = (ListView) findViewById(R.id.listView1);
        
        listView.setAdapter(dataAdapter);

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView listView, View view,
                                            int position, long id) {

                        // The item is the adapter's cursor already moved to the tapped row, so its
                        // columns must be read before anything moves it again.
                        Cursor cursor =
                                (Cursor) listView.getItemAtPosition(position);

                        

                        // Columns are looked up by name, so toutbtp() and nombtp() must both
                        // return all eleven of them or getColumnIndexOrThrow throws.
                        String secteur = cursor.getString(cursor.getColumnIndexOrThrow("secteur_entreprise"));
                        String nom = cursor.getString(cursor.getColumnIndexOrThrow("nom_entreprise"));
                        String lieu = cursor.getString(cursor.getColumnIndexOrThrow("lieu_entreprise"));
                        String email = cursor.getString(cursor.getColumnIndexOrThrow("email_entreprise"));
                        String service = cursor.getString(cursor.getColumnIndexOrThrow("service_entreprise"));
                        String telephone = cursor.getString(cursor.getColumnIndexOrThrow("telephone_entreprise"));
                        String ville = cursor.getString(cursor.getColumnIndexOrThrow("ville_entreprise"));
                        String horaire = cursor.getString(cursor.getColumnIndexOrThrow("horaire_entreprise"));
                        String site = cursor.getString(cursor.getColumnIndexOrThrow("site_entreprise"));
                        String latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
                        String longitude = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));

                        Intent i = new Intent(getApplicationContext(), Carte.class);
                        Bundle b = new Bundle();

                        // These keys must match the getString calls in Carte.onCreate; a key
                        // renamed on one side reaches Carte as null.
                        b.putString("secteur", secteur);
                        b.putString("nom", nom);
                        b.putString("lieu", lieu);
                        b.putString("email", email);
                        b.putString("service", service);
                        b.putString("telephone", telephone);
                        b.putString("ville", ville);
                        b.putString("horaire", horaire);
                        b.putString("site", site);
                        b.putString("latitude", latitude);
                        b.putString("longitude", longitude);
                        i.putExtras(b);
                        startActivity(i);

                        Toast.makeText(getApplicationContext(), nom, Toast.LENGTH_SHORT).show();
                    }
                });

        EditText myFilter = (EditText) findViewById(R.id.myFilter);
        myFilter.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each keystroke restarts filtering: the adapter runs the provider below off the
                // UI thread, then replaces its cursor with the result.
                dataAdapter.getFilter().filter(s.toString());
            }
        });

        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence constraint) {
                // The typed text goes straight to nombtp(), whose cursor becomes the list's new
                // content.
                return dbHelper.nombtp(constraint.toString());
            }
        });
    }

	/**
	 * Finishing here keeps this list off the back stack when going home.
	 */
	public void accueil(View v) {

        Intent intent = new Intent(this, Accueilgeneral.class);
        startActivity(intent);
        finish();

    }

    public void accuei(View v) {
        Intent intent = new Intent(this, MainActivity2Activity.class);
        Bundle be = new Bundle();
        // MINE/BTP is the same label Carte.accu matches to come back to this list.
        be.putString("secteur", "MINE/BTP");
        intent.putExtras(be);
        startActivity(intent);

    }
 
   
}
