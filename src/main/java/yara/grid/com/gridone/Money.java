/*
 * Lists money-sector businesses from the local SQLite database and lets the user search them by
 * name or open one in detail. onCreate opens dbHelper and checks base() for synchronised data. If
 * there is none it returns to Accueilgeneral; otherwise it binds the list to toutmoney(). Filter
 * text is sent through nommoney() on each keystroke, and tapping a row sends its eleven columns to
 * Carte in a Bundle. The accuei button opens the map screen for the sector "MONEY".
 */
package yara.grid.com.gridone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.Toast;

public class Money extends Activity {
    /**
     * Opened in onCreate and shared by the list query, the filter provider and base(). Callbacks
     * keep using it after onCreate returns.
     */
    private DBAdapter dbHelper;
    /**
     * This uses the support-library cursor adapter; the filter callbacks reach it through this
     * field after setup.
     */
    private SimpleCursorAdapter dataAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        dbHelper = new DBAdapter(this);
        // Must be opened before any query below runs.
        dbHelper.open();
        try {
            Cursor c = dbHelper.base();
            // A count of zero means nothing has been synchronised, so the list is skipped and the
            // user is sent home.
            if (c.getCount() == 0) {
                Toast.makeText(this, "Synchronisation non Effectué", Toast.LENGTH_LONG).show();
                Intent inten = new Intent(getApplication(),Accueilgeneral.class);
                startActivity(inten);
                // Finishing keeps this screen off the back stack while it has no data.
                finish();
            } else {
                //Generate ListView from SQLite Database
                displayListView();
            }


            c.close();
        } catch (Exception e) {
            // Covers failures in base() and in displayListView; the user sees a generic error
            // toast and the screen stays open.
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
     * Binds each row's name and place to the row layout R.layout.t, then adds row taps and a live
     * name filter.
     */
    private void displayListView() {


        //The desired columns to be bound
        Cursor cursor = dbHelper.toutmoney();
        // The cursor from toutmoney() must contain these columns plus an _id column, which cursor
        // adapters require.
        String[] columns = new String[] {

                "nom_entreprise",
                "lieu_entreprise"
        };
        // the XML defined views which the data will be bound to
        int[] to = new int[] {
                R.id.nom,
                R.id.lieu,


        };



        // create the adapter using the cursor pointing to the desired data
        //as well as the layout information
        dataAdapter = new SimpleCursorAdapter(getApplication(),R.layout.t,cursor,columns,to,0);

        // The values are paired by index: nom_entreprise goes to R.id.nom and lieu_entreprise to
        // R.id.lieu.
        ListView listView = (ListView) findViewById(R.id.listView1);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);


        // getItemAtPosition returns the adapter's cursor already moved to the tapped row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);

                // getColumnIndexOrThrow throws on a missing column, so nommoney() must return the
                // same eleven columns as toutmoney().
                String secteur =
                        cursor.getString(cursor.getColumnIndexOrThrow("secteur_entreprise"));
                String nom =
                        cursor.getString(cursor.getColumnIndexOrThrow("nom_entreprise"));
                String lieu =
                        cursor.getString(cursor.getColumnIndexOrThrow("lieu_entreprise"));
                String email =
                        cursor.getString(cursor.getColumnIndexOrThrow("email_entreprise"));
                String service =
                        cursor.getString(cursor.getColumnIndexOrThrow("service_entreprise"));
                String telephone =
                        cursor.getString(cursor.getColumnIndexOrThrow("telephone_entreprise"));
                String ville =
                        cursor.getString(cursor.getColumnIndexOrThrow("ville_entreprise"));
                String horaire =
                        cursor.getString(cursor.getColumnIndexOrThrow("horaire_entreprise"));
                String site =
                        cursor.getString(cursor.getColumnIndexOrThrow("site_entreprise"));
                String latitude =
                        cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
                String longitude =
                        cursor.getString(cursor.getColumnIndexOrThrow("longitude"));

                // Carte expects exactly these keys, the same ones Hotel sends.
                Intent i = new Intent(getApplicationContext(), Carte.class);
                // Passage des information dans un bundle
                Bundle b = new Bundle();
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
                // Attachement du Bundle à un Intent
                i.putExtras(b);
                // Démarrage de l'activité avec le bundle
                startActivity(i);
                // Shows the chosen name briefly while Carte opens.
                Toast.makeText(getApplicationContext(), nom,
                        Toast.LENGTH_SHORT).show();


            }
        });

        EditText myFilter = (EditText) findViewById(R.id.myFilter);
        myFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The filter runs in the background through the provider below, then the adapter
                // swaps in the cursor it returns.
                dataAdapter.getFilter().filter(s.toString());
            }
        });


        // Each filter string, including an empty one, is passed unchanged to nommoney().
        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return dbHelper.nommoney(constraint.toString());
            }
        });
    }

    /**
     * Returns to the home screen and finishes this list.
     */
    public void accueil(View v){
        Intent intent = new Intent(this, Accueilgeneral.class);
        startActivity(intent);
        finish();
    }
    /**
     * This list stays on the back stack, so back from the map returns here.
     */
    public void accuei (View v ){
        Intent intent = new Intent(this, MainActivity2Activity.class);
        Bundle be = new Bundle ();
        // MainActivity2Activity passes this value to secteurs(), so it must equal the sector text
        // stored in the database rows.
        be.putString("secteur", "MONEY");
        intent.putExtras(be);
        startActivity(intent);

    }
}
