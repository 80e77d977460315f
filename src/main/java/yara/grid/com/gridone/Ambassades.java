/*
 * Builds a filterable list from DBAdapter's toutdivers cursor and hands the tapped row's details
 * to Carte. onCreate opens the database, then uses an empty base() result to send the user back to
 * Accueilgeneral. Otherwise displayListView maps nom_entreprise and lieu_entreprise into
 * formambassades rows and passes each change of the search box to nomdivers. The adapter's cursor
 * and the database stay open for the activity's life, and onDestroy closes them in that order.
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

public class Ambassades extends Activity {
	/**
	 * Null until displayListView runs; onDestroy tests for that.
	 */
	private SimpleCursorAdapter dataAdapter;
	private DBAdapter dbHelper;

@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_ambassades);
	    dbHelper = new DBAdapter(this);
	    
	    // Opens the database before any query. onDestroy closes the connection.
	    dbHelper.open();
	    try {
			Cursor c=dbHelper.base();
				// finish() does not return from onCreate, so the base() cursor is still closed
				// below after the redirect.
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
			// Reached on any exception from the database calls or from building the list; the
			// activity then remains without content.
			e.printStackTrace();
			Toast.makeText(this, "Erreur", Toast.LENGTH_LONG).show();
		}
	    
	  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor goes first because it belongs to the database closed on the next line.
		if (dataAdapter != null) dataAdapter.changeCursor(null);
		dbHelper.close();
	}


	private void displayListView() {
	      // Ownership passes to the adapter, which closes this cursor when a filter result
	      // replaces it or when onDestroy clears it.
	      Cursor cursor = dbHelper.toutdivers();

	        String[] columns = new String[] {
	        	"nom_entreprise",
	          "lieu_entreprise"
	        };

	        // Matched by index to columns: nom_entreprise goes to R.id.nom and lieu_entreprise to
	        // R.id.lieu.
	        int[] to = new int[] { 
	                R.id.nom,
	                R.id.lieu,
	        };

	        // Flag 0 means the list does not watch the database; only a new filter result
	        // refreshes it.
	        dataAdapter = new SimpleCursorAdapter(
	       
	                getApplication(), R.layout.formambassades,
	                cursor, columns, to,0);
	        
	        ListView listView = (ListView) findViewById(R.id.listView1);
	        listView.setAdapter(dataAdapter);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView listView, View view, int position, long id) {
	        
	                
	                // This is the adapter's own cursor positioned on the tapped row, so it must
	                // not be closed here.
	                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
	                
	                // Each getColumnIndexOrThrow throws IllegalArgumentException if the column is
	                // absent, so nomdivers results need the same eleven columns as toutdivers.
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
	                // Keys drop the _entreprise suffix, and Carte gets all eleven values as
	                // strings.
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
	                // Text from every change, including deletions down to an empty box, goes to
	                // the filter, which calls runQuery below off the UI thread.
	                dataAdapter.getFilter().filter(s.toString());
	            }
	        });
	    
	        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
	            
	        	 @Override
	             public Cursor runQuery(CharSequence constraint) {
	                 // Only the typed text is passed; constraint is the non-null string from
	                 // onTextChanged.
	                 return dbHelper.nomdivers(constraint.toString());
	             }
	        });
	    
	 }
	/**
	 * Opens Accueilgeneral and finishes, removing this screen from the back stack.
	 */
	public void accueil(View v){
		Intent intent = new Intent(this, Accueilgeneral.class);
		startActivity(intent);
		finish();
}
	/**
	 * Sends AUTRES CATEGORIES as secteur to MainActivity2Activity without finishing this activity.
	 */
	public void accuei(View v){
		
		
		Intent intent = new Intent(this,MainActivity2Activity.class);
		Bundle be=new Bundle();
		be.putString("secteur", "AUTRES CATEGORIES");
		intent.putExtras(be);
		startActivity(intent);
}
	}
