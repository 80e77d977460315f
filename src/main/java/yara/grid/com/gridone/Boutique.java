/*
 * Shows toutboutique rows from the local database in a ListView and narrows them as the user types
 * by re-querying nomboutique. Tapping a row opens Carte with every field of that row. onCreate
 * must open DBAdapter first, then checks base() and builds the list only when it holds rows;
 * otherwise it sends the user back to Accueilgeneral. The adapter keeps the live cursor for the
 * activity's lifetime, and onDestroy closes it and then the database.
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

public class Boutique extends Activity {

	/**
	 * Stays null unless displayListView completed its assignment; onDestroy guards for this.
	 */
	private SimpleCursorAdapter dataAdapter;
	private DBAdapter dbHelper;

@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.boutique);
	   
	    
	    dbHelper = new DBAdapter(this);
	    
	    // Must run before base() and the list queries. onDestroy closes it.
	    dbHelper.open();
	    try {
			Cursor c=dbHelper.base();
				// base() with no rows leads to Accueilgeneral. finish() returns normally, so the
				// probe cursor is still closed after it.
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
			// Exceptions from the probe or the list setup are only logged and shown as a toast.
			e.printStackTrace();
			Toast.makeText(this, "Erreur", Toast.LENGTH_LONG).show();
		}
	    
	  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter's current cursor, which may be a filter result, is closed before the
		// database.
		if (dataAdapter != null) dataAdapter.changeCursor(null);
		dbHelper.close();
	}


	private void displayListView() {
	      // Given to the adapter below, which closes it when it is replaced. It must carry an _id
	      // column for CursorAdapter.
	      Cursor cursor = dbHelper.toutboutique();

	        String[] columns = new String[] {
	        	"nom_entreprise",
	          "lieu_entreprise"
	        };

	        int[] to = new int[] { 
	                R.id.nom,
	                R.id.lieu,
	        };

	        // Uses the activity as context. With flag 0 the list is not tied to a content
	        // observer.
	        dataAdapter = new SimpleCursorAdapter(
	       
	                this, R.layout.formboutique,
	                cursor, columns, to,0);
	        
	        ListView listView = (ListView) findViewById(R.id.listView1);
	        listView.setAdapter(dataAdapter);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView listView, View view, int position, long id) {
	        
	             
	                // Points at the tapped row of the adapter's live cursor.
	                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
	                
	                // The eleven reads throw IllegalArgumentException if a column is missing, so
	                // both queries feeding the adapter must include them all.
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
	                // Carte gets each value keyed by the column name without _entreprise.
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
	                // Sends the full current text to the filter, which runs runQuery below off the
	                // UI thread and swaps the adapter's cursor.
	                dataAdapter.getFilter().filter(s.toString());
	            }
	        });
	    
	        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
	            
	        	 @Override
	             public Cursor runQuery(CharSequence constraint) {
	                 // Only the search text is passed; an empty box still runs this query.
	                 return dbHelper.nomboutique(constraint.toString());
	             }
	        });
	    
	 }
	/**
	 * Opens Accueilgeneral and ends this activity.
	 */
	public void accueil(View v){
		Intent intent = new Intent(this, Accueilgeneral.class);
		startActivity(intent);
		finish();
}
	/**
	 * Starts MainActivity2Activity with secteur COMMERCE/DIVERS; this screen stays on the back
	 * stack.
	 */
	public void accuei(View v){
		
		
		Intent intent = new Intent(this,MainActivity2Activity.class);
		Bundle be=new Bundle();
		be.putString("secteur", "COMMERCE/DIVERS");
		intent.putExtras(be);
		startActivity(intent);
		}
	}
