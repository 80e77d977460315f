/*
 * Presents DBAdapter's toutboite rows as a searchable list and forwards the chosen row to Carte.
 * onCreate opens the database and checks base(). An empty result returns the user to
 * Accueilgeneral, and anything else leads to displayListView. There the adapter binds two columns
 * into fromboite rows, the click handler copies eleven columns into a Bundle, and each change in
 * the search box re-queries nomboite. onDestroy closes the adapter's cursor before the database.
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

public class Boite extends Activity {

	/**
	 * Set only by displayListView, hence the null check in onDestroy.
	 */
	private SimpleCursorAdapter dataAdapter;
	private DBAdapter dbHelper;

@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_boite);
	    dbHelper = new DBAdapter(this);
	    
	    // The connection opened here serves all later queries until onDestroy closes it.
	    dbHelper.open();
	    try {
			Cursor c=dbHelper.base();
				// An empty base() cursor means no synchronised data. After the redirect, onCreate
				// keeps running until the cursor is closed below.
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
			// Any failure while probing or building leaves the activity visible with just an error
			// toast.
			e.printStackTrace();
			Toast.makeText(this, "Erreur", Toast.LENGTH_LONG).show();
		}
	    
	  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the list cursor first keeps it from outliving the database connection closed
		// next.
		if (dataAdapter != null) dataAdapter.changeCursor(null);
		dbHelper.close();
	}


	private void displayListView() {
	      // This cursor is the adapter's first source. Later filter results replace it, and the
	      // adapter closes the old one.
	      Cursor cursor = dbHelper.toutboite();

	        String[] columns = new String[] {
	        	"nom_entreprise",
	          "lieu_entreprise"
	        };

	        // One view id per entry in columns, in the same order.
	        int[] to = new int[] { 
	                R.id.nom,
	                R.id.lieu,
	        };

	        // Built with the application context. Flag 0 means the rows refresh only through the
	        // filter.
	        dataAdapter = new SimpleCursorAdapter(
	       
	                getApplication(), R.layout.fromboite,
	                cursor, columns, to,0);
	        
	        ListView listView = (ListView) findViewById(R.id.listView1);
	        listView.setAdapter(dataAdapter);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView listView, View view, int position, long id) {
	        
	             
	                // The adapter's own cursor, moved to the tapped row; the reads below depend on
	                // that position.
	                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
	                
	                // getColumnIndexOrThrow throws for a missing column, so nomboite and toutboite
	                // must both return these eleven.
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
	                // Bundle keys drop _entreprise; latitude and longitude are passed as read, as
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
	                // Queues a filter run. The adapter calls runQuery on a worker thread and swaps
	                // in the cursor it returns.
	                dataAdapter.getFilter().filter(s.toString());
	            }
	        });
	    
	        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
	            
	        	 @Override
	             public Cursor runQuery(CharSequence constraint) {
	                 // constraint is never null here, since onTextChanged always passes a String.
	                 return dbHelper.nomboite(constraint.toString());
	             }
	        });
	    
	 }
	/**
	 * Returns to Accueilgeneral and removes this screen from the back stack.
	 */
	public void accueil(View v){
		Intent intent = new Intent(this, Accueilgeneral.class);
		startActivity(intent);
		finish();
}
	/**
	 * Starts MainActivity2Activity with secteur LOISIRS and leaves this screen open beneath it.
	 */
	public void accuei(View v){
		
		
		Intent intent = new Intent(this,MainActivity2Activity.class);
		Bundle be=new Bundle();
		be.putString("secteur", "LOISIRS");
		intent.putExtras(be);
		startActivity(intent);
}}
