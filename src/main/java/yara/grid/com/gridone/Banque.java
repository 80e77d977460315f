/*
 * Loads rows through DBAdapter's toutbanque into a ListView backed by
 * android.widget.SimpleCursorAdapter, filters them by typed text through nombanque, and opens
 * Carte with a tapped row's eleven fields. The order in onCreate matters: open the database, probe
 * base(), and build the list only when that probe has rows; otherwise return to Accueilgeneral.
 * onDestroy reverses the setup by closing the adapter's cursor and then the database. accueil,
 * accuei and mise navigate to other screens.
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

public class Banque extends Activity {

	/**
	 * Left null if onCreate redirects or fails before displayListView.
	 */
	private SimpleCursorAdapter dataAdapter;
	private DBAdapter dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banque);
		
		dbHelper = new DBAdapter(this);

		// Opened once here; base() and every list query below rely on this connection until
		// onDestroy.
		dbHelper.open();
		try {
			Cursor c=dbHelper.base();
				// Zero rows from base() is shown as a missing sync. The user is sent to
				// Accueilgeneral and this activity finishes.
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
			// Catches failures from the probe and from building the list; the user only sees a
			// toast.
			e.printStackTrace();
			Toast.makeText(this, "Erreur", Toast.LENGTH_LONG).show();
		}
		
	    
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when no list was built. Otherwise the adapter's current cursor is closed before
		// the database.
		if (dataAdapter != null) dataAdapter.changeCursor(null);
		dbHelper.close();
	}
	/**
	 * Opens Accueilgeneral but, unlike accueil, keeps this activity on the back stack.
	 */
	public void mise(View v){
		Intent it=new Intent(getApplicationContext(),Accueilgeneral.class);
		startActivity(it);
	}
	
	private void displayListView() {
	 
	      // Handed to the adapter, which then owns and closes it. As a CursorAdapter source, it
	      // needs an _id column.
	      Cursor cursor = dbHelper.toutbanque();

	        String[] columns = new String[] {
	        	"nom_entreprise",
	        	"lieu_entreprise"
	        };

	        int[] to = new int[] { 
	                R.id.nom,
	                R.id.lieu,
	        };

	        // The activity itself is the context here. Flag 0 leaves the list blind to database
	        // changes outside the filter.
	        dataAdapter = new SimpleCursorAdapter(
	       
	                this, R.layout.formbanque,
	                cursor, columns, to,0);
	        
	        ListView listView = (ListView) findViewById(R.id.listView1);
	        listView.setAdapter(dataAdapter);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView listView, View view, int position, long id) {
	        
	                // getItemAtPosition gives back the adapter's cursor moved to this position.
	                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
	                
	                // Every column read here must exist in both toutbanque and nombanque results,
	                // or getColumnIndexOrThrow throws inside the click.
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
	                // The eleven values go to Carte as strings, keyed without the _entreprise
	                // suffix.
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
	                // Each edit triggers an asynchronous filter; runQuery below supplies the
	                // cursor the adapter switches to.
	                dataAdapter.getFilter().filter(s.toString());
	            }
	        });
	    
	        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
	            
	        	 @Override
	             public Cursor runQuery(CharSequence constraint) {
	                 // Receives the current search text, which can be empty after the user clears
	                 // the box.
	                 return dbHelper.nombanque(constraint.toString());
	             }
	        });
	    
	 }
	 
	
	public void accueil(View v){
		Intent intent = new Intent(this, Accueilgeneral.class);
		startActivity(intent);
		finish();
}
	/**
	 * Opens MainActivity2Activity with secteur set to BANQUE/FINANCE.
	 */
	public void accuei(View v){
		
		
		Intent intent = new Intent(this,MainActivity2Activity.class);
		Bundle be=new Bundle();
		be.putString("secteur", "BANQUE/FINANCE");
		intent.putExtras(be);
		startActivity(intent);
}
}
