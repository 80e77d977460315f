/*
 * Lists hotel-sector businesses from the local SQLite database and lets the user search them by
 * name or open one in detail. onCreate opens dbHelper, asks base() whether any data has been
 * synchronised, and either goes back to Accueilgeneral or builds the list. In displayListView the
 * list is bound to touthotel(), and each keystroke in the filter box reruns the query through
 * nomhotel(). Tapping a row copies eleven columns into a Bundle and opens Carte. The accuei button
 * opens the map screen for the sector "APPART/HOTEL".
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

public class Hotel extends Activity {
    /**
     * Opened once in onCreate and reused by every query, including the filter callback that runs
     * after onCreate returns.
     */
    private DBAdapter dbHelper;
    /**
     * Kept as a field because the TextWatcher and the FilterQueryProvider both reach it after
     * displayListView has finished.
     */
    private SimpleCursorAdapter dataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel);
        dbHelper = new DBAdapter(this);
        // Must run before base() and the list queries, which all go through this open helper.
        dbHelper.open();
        try {
            Cursor c = dbHelper.base();
            // An empty result means no data has been synchronised yet, so the list would have
            // nothing to show.
            if (c.getCount() == 0) {
                Toast.makeText(this, "Synchronisation non Effectué", Toast.LENGTH_LONG).show();
                Intent inten = new Intent(getApplication(),Accueilgeneral.class);
                startActivity(inten);
                // finish() removes this screen, so pressing back from Accueilgeneral does not
                // return to an empty list.
                finish();
            } else {
                //Generate ListView from SQLite Database
                displayListView();
            }


            c.close();
        } catch (Exception e) {
            // Catches anything thrown by base() or while building the list; the user sees only a
            // generic error toast and the screen stays up.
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
     * Binds the name and place of each row to the formhotel row layout, then wires up row taps and
     * the live filter.
     */
    private void displayListView() {


        //The desired columns to be bound
        Cursor cursor = dbHelper.touthotel();
        // These names must be columns of the cursor from touthotel(). The cursor also needs an _id
        // column, because cursor adapters require one.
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

        dataAdapter = new SimpleCursorAdapter(this,R.layout.formhotel,cursor,columns,to,0);

        // Each entry in columns fills the view at the same index in to: nom_entreprise goes to
        // R.id.nom and lieu_entreprise to R.id.lieu.
        ListView listView = (ListView) findViewById(R.id.listView1);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);


        // The list item is the adapter's cursor, already moved to the tapped row, so no extra
        // query is needed.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);

                // getColumnIndexOrThrow throws if a column is missing, so both touthotel() and
                // nomhotel() must return all eleven columns read here.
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

                // Carte reads these same eleven keys; MainActivity2Activity sends the same set
                // when a marker is tapped.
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
                // The toast shows the tapped name while Carte is starting.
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
                // filter() runs the query in the background through the provider below. The
                // adapter then replaces its cursor with the result.
                dataAdapter.getFilter().filter(s.toString());
            }
        });


        // Without this provider the filter would not query the database. An empty string is passed
        // straight to nomhotel().
        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return dbHelper.nomhotel(constraint.toString());
            }
        });
    }

    /**
     * Goes back to the home screen and finishes this one, so it leaves no extra screen on the back
     * stack.
     */
    public void accueil(View v){
        Intent intent = new Intent(this, Accueilgeneral.class);
        startActivity(intent);
        finish();
    }
    /**
     * Does not call finish(), so back from the map returns to this list.
     */
    public void accuei (View v ){
        Intent intent = new Intent(this, MainActivity2Activity.class);
        Bundle be = new Bundle ();
        // This sector string is what MainActivity2Activity passes to secteurs(), so it must match
        // the sector values stored in the database.
        be.putString("secteur", "APPART/HOTEL");
        intent.putExtras(be);
        startActivity(intent);

    }





}
