/*
 * Lists locally stored service stations and lets the user filter them by name and open one on a
 * map. onCreate opens the DBAdapter and checks base(); if it has no rows, the user is sent back to
 * Accueilgeneral, and otherwise displayListView binds toutstation() to the list. Typing in the
 * filter field reruns the query through nomstation, and tapping a row copies eleven of its columns
 * into a Bundle for Carte. The database stays open for the adapter's cursor until onDestroy
 * detaches the cursor and closes it.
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

public class Station extends Activity {

	private SimpleCursorAdapter dataAdapter;
	/**
	 * Opened in onCreate and kept open for the activity's lifetime, because the list's cursor and
	 * the filter queries read through it.
	 */
	private DBAdapter dbHelper;
protected void onCreate(Bundle savedInstanceState) {    
	  super.onCreate(savedInstanceState);
	  
	  setContentView(R.layout.station);
	 

	  dbHelper = new DBAdapter(this);
      dbHelper.open();	 
	
	  
try {
	 
	   
       Cursor c = dbHelper.base();
       
       // An empty base() result is treated as no synchronisation yet, so the user is sent home
       // instead of seeing an empty list.
       if (c.getCount() == 0) {
    	   Toast.makeText(this, "Synchronisation non Effectué", Toast.LENGTH_LONG).show();
			Intent inten = new Intent(getApplication(), Accueilgeneral.class);
			startActivity(inten);
			Station.this.finish();
		} else { 
		
		displayListView();
		
		}
       // Only this probe cursor is closed here; the list's cursor stays with the adapter.
       c.close();
} catch (Exception e) {
    e.printStackTrace();
    Toast.makeText(this, "Erreur", Toast.LENGTH_LONG).show();
 
}
	 
	 
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// dataAdapter stays null when onCreate left early, hence the check; changeCursor(null) closes
	// the adapter's cursor before the database is closed.
	if (dataAdapter != null) dataAdapter.changeCursor(null);
	dbHelper.close();
}
private void displayListView() {

	  
	  // SimpleCursorAdapter needs an _id column, and the click handler reads eleven named columns,
	  // so toutstation and nomstation must both return all of them.
	  Cursor cursor = dbHelper.toutstation();

	  // The desired columns to be bound
	  String[] columns = new String[] {
	    "nom_entreprise",
	    "lieu_entreprise"
	    
	  };

	  // the XML defined views which the data will be bound to
	  int[] to = new int[] { 
	    R.id.nom,
	    R.id.lieu
	    
	  };

	  // create the adapter using the cursor pointing to the desired data 
	  //as well as the layout information
	  dataAdapter = new SimpleCursorAdapter(
	    this, R.layout.formstation, 
	    cursor,                                             
	    columns,  
	    to,
	    0);
	  
	  ListView listView = (ListView) findViewById(R.id.listView1);
	  // Assign adapter to ListView
	  listView.setAdapter(dataAdapter);
	  
	  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  @Override
		  public void onItemClick(AdapterView listView, View view, 
		    int position, long id) {
		   // Get the cursor, positioned to the corresponding row in the result set
		   Cursor cursor = (Cursor) listView.getItemAtPosition(position);
		 
		   // Read the company details from this row
		  String secteur =
				   cursor.getString(cursor.getColumnIndexOrThrow("secteur_entreprise"));
		   // getColumnIndexOrThrow throws IllegalArgumentException if the current cursor lacks any
		   // of these columns.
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
		    
		   // Carte receives every value as a string under these keys, including the coordinates.
		   Intent i = new Intent(getApplicationContext(), Carte.class);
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
			 i.putExtras(b); 
			 startActivity(i);
		   // Show the selected name
		   Toast.makeText(getApplicationContext(),nom,Toast.LENGTH_SHORT).show();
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
	   // Each keystroke starts an asynchronous filter; the resulting cursor replaces the adapter's
	   // current one, and the adapter closes the old one.
	   dataAdapter.getFilter().filter(s.toString());
	  } 
	   });
	  
	  dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {

	   public Cursor runQuery(CharSequence constraint) {
	    // Runs on the filter's worker thread; clearing the field still goes through nomstation
	    // rather than back to toutstation.
	    return dbHelper.nomstation(constraint.toString());
	   }
	   });

	  }
public void accueil(View v) {
	Intent intent = new Intent(this, Accueilgeneral.class);
	startActivity(intent);
	// Finishes so that going home does not leave this list on the back stack, whereas accuei below
	// keeps it.
	finish();
	}

public void accuei(View v) {

	Intent intent = new Intent(this, MainActivity2Activity.class);
	Bundle be = new Bundle();
	// This sector string matches the "STATION-SERVICE" label offered when creating a listing.
	be.putString("secteur", "STATION-SERVICE");
	intent.putExtras(be); 
	startActivity(intent);
}
}
