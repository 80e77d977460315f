/*
 * Lists entries from the local SQLite database through DBAdapter, lets the user narrow them with a
 * search box, and opens Carte for a tapped row. onCreate opens the database and probes base().
 * With no rows it returns to Accueilgeneral; otherwise displayListView binds toutalimentation's
 * cursor to the ListView, wires the click handler, and routes typed text to nomalimentation
 * together with the city in ville. onDestroy closes the adapter's cursor before closing the
 * database.
 */
package yara.grid.com.gridone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class Alimentation extends Activity {
	/**
	 * Stays null when the list is never built, which is why onDestroy checks it.
	 */
	private SimpleCursorAdapter dataAdapter;
	private DBAdapter dbHelper;
private SQLiteDatabase db;
@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.alimentation);
	    dbHelper = new DBAdapter(this);
	    
	    // The database must be open before base() and the list queries run. onDestroy closes it.
	    dbHelper.open();
	    try {
			Cursor c=dbHelper.base();
				// No rows from base() sends the user back to Accueilgeneral. finish() only
				// schedules the end, so c.close() below still runs.
				if(c.getCount()==0){
					Toast.makeText(this, "Synchronisation non Effectué", Toast.LENGTH_LONG).show();
					 Intent inten = new Intent(getApplication(), Accueilgeneral.class);
						startActivity(inten);
						finish();
						
				}else{
				//Generate ListView from SQLite Database
		    displayListView();
				}
			c.close();
		} catch (Exception e) {
			// Exceptions from base() or displayListView end here, leaving the screen open with a
			// toast and no list.
			e.printStackTrace();
			Toast.makeText(this, "Erreur", Toast.LENGTH_LONG).show();
		}
	    
	  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// changeCursor(null) closes whatever cursor the last filter left in the adapter, and it
		// must run before the database that cursor reads from is closed.
		if (dataAdapter != null) dataAdapter.changeCursor(null);
		dbHelper.close();
	}
/**
 * Passed as the second argument of every filter query; the first list from toutalimentation takes
 * no city.
 */
String ville="Bamako";
	private void displayListView() {
	      // The adapter owns this cursor from here on. As a CursorAdapter source, it needs an _id
	      // column.
	      Cursor cursor = dbHelper.toutalimentation();

	        String[] columns = new String[] {
	        	"nom_entreprise",
	          "lieu_entreprise"
	        };

	        int[] to = new int[] { 
	                R.id.nom,
	                R.id.lieu,
	        };

	        // Flag 0 registers no content observer, so the rows change only when a filter swaps
	        // the cursor.
	        dataAdapter = new SimpleCursorAdapter(
	       
	                getApplication(), R.layout.formalimentation,
	                cursor, columns, to,0);
	        
	        ListView listView = (ListView) findViewById(R.id.listView1);
	        listView.setAdapter(dataAdapter);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView listView, View view, int position, long id) {
	        
	                // The adapter returns its cursor moved to the tapped row, so each read below
	                // comes from that row.
	                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
	                
	                // getColumnIndexOrThrow throws when a column is missing, so both
	                // toutalimentation and nomalimentation must return all eleven columns read
	                // here.
	                String secteur_entreprise=cursor
	                	      .getString(cursor.getColumnIndexOrThrow("secteur_entreprise"));
	               
	                String nom_entreprise=cursor
	                	      .getString(cursor.getColumnIndexOrThrow("nom_entreprise"));
	                String lieu_entreprise=cursor
	                	      .getString(cursor.getColumnIndexOrThrow("lieu_entreprise"));
	                String email_entreprise=cursor
	                	      .getString(cursor.getColumnIndexOrThrow("email_entreprise"));
	                String service_entreprise=cursor
	                	      .getString(cursor.getColumnIndexOrThrow("service_entreprise"));
	                String telephone_entreprise=cursor
	                	      .getString(cursor.getColumnIndexOrThrow("telephone_entreprise"));
	                String ville_entreprise=cursor
	                	      .getString(cursor.getColumnIndexOrThrow("ville_entreprise"));
	                String horaire_entreprise=cursor
	                		.getString(cursor.getColumnIndexOrThrow("horaire_entreprise"));
	                String site_entreprise=cursor
	                		.getString(cursor.getColumnIndexOrThrow("site_entreprise"));
	                String latitude=cursor
	                		.getString(cursor.getColumnIndexOrThrow("latitude"));
	                String longitude=cursor
	                		.getString(cursor.getColumnIndexOrThrow("longitude"));
	                // Carte receives each value keyed by its column name without the _entreprise
	                // suffix; the coordinates stay strings.
	                Intent i = new Intent(getApplicationContext(),Carte.class);
	        		Bundle b=new Bundle();
	        		b.putString("secteur", secteur_entreprise);
	        		b.putString("nom", nom_entreprise);
	        		b.putString("lieu", lieu_entreprise);
	        		b.putString("email", email_entreprise);
	        		b.putString("service", service_entreprise);
	        		b.putString("telephone", telephone_entreprise);
	        		
	        		b.putString("ville", ville_entreprise);
	        		b.putString("horaire", horaire_entreprise);
	        		b.putString("site", site_entreprise);
	        		b.putString("latitude", latitude);
	        		b.putString("longitude", longitude);
	        		i.putExtras(b);
	        		startActivity(i);
	                
	                // display the selected company name
	                Toast.makeText(getApplicationContext(), nom_entreprise, Toast.LENGTH_SHORT).show();

	            }
	        });
	        
	        EditText myFilter = (EditText) findViewById(R.id.myFilter);
	        myFilter.addTextChangedListener(new TextWatcher() {

	            @Override
	            public void afterTextChanged(Editable s) {
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, 
	                    int count, int after) {
	            }

	            @Override
	            public void onTextChanged(CharSequence s, int start, 
	                    int before, int count) {
	                // The adapter runs runQuery below on a worker thread and swaps the result in,
	                // closing the previous cursor.
	                dataAdapter.getFilter().filter(s.toString());
	            }
	        });
	    
	        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
	            
	        	 @Override
	             public Cursor runQuery(CharSequence constraint) {
	                 return dbHelper.nomalimentation(constraint.toString(),ville.toString());
	             }
	        });
	    
	 }
	/**
	 * Ends this screen after opening Accueilgeneral, so Back does not return here.
	 */
	public void accueil(View v){
		Intent intent = new Intent(this, Accueilgeneral.class);
		startActivity(intent);
		finish();
}
	/**
	 * Passes the sector label to MainActivity2Activity under the key secteur; this screen stays on
	 * the back stack.
	 */
	public void accuei(View v){
		
		
		Intent intent = new Intent(this,MainActivity2Activity.class);
		Bundle be=new Bundle();
		be.putString("secteur", "RESTO/ALIMENTATION");
		intent.putExtras(be);
		
		startActivity(intent);
}}
