package yara.grid.com.gridone;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map of entries for one sector, with a spinner of sector labels. Choosing a label shows that
 * sector's markers.
 */
public class Toutes extends FragmentActivity implements OnMapReadyCallback {

	private GoogleMap mMap;
	private DBAdapter db;
	RelativeLayout rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_toutes);
	// Obtain the SupportMapFragment and get notified when the map is ready to be used.
		SupportMapFragment mapFragment =
		(SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// The map is only used inside onMapReady; mMap stays null until then.
		mapFragment.getMapAsync(this);
		
	}

	/**
	 * Not wired to any spinner; the spinner uses the anonymous listener set in onMapReady.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String item = parent.getItemAtPosition(position).toString();

		// Showing selected spinner item
		Toast.makeText(parent.getContext(), "Selected: " + item, Toast.LENGTH_LONG).show();
	}

	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	@Override
	//======Map charge et Zoom Sur un position=========
	public void onMapReady(GoogleMap googleMap) {
		
		mMap = googleMap;
		db = new DBAdapter(this);
		db.open();
		final Spinner sp = (Spinner) findViewById(R.id.spinner);
		  
		final  String [] secteurs = {
				"Alimentation",
			     "Divers",
				"Boulangerie"
			    };sp.setPrompt ("villes");
				ArrayAdapter < String > adapters = new ArrayAdapter < String >(getApplication(),
				android.R.layout.simple_spinner_dropdown_item, secteurs);
				// This adapter is replaced by dataAdapter a few lines below; only the second one
				// takes effect.
				sp.setAdapter(adapters);

				// Creating adapter for spinner
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, secteurs);
   
			// Drop down layout style - list view with radio button
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   
			// attaching data adapter to spinner
				sp.setAdapter(dataAdapter);
				
				// Initial load is fixed to "Divers" whatever the spinner shows. The spinner also
				// fires onItemSelected on first layout, which replaces these markers with those of
				// the label it shows.
				affichetout("Divers");
				sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
					              @Override
					               public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
				            	  String secteur = sp.getItemAtPosition(position).toString();

				                   // Showing selected spinner item
				                   Toast.makeText(parent.getContext(), "Selected: " + secteur, Toast.LENGTH_LONG).show();
				            	   // Selecting a sector replaces the markers with that sector's.
				            	   mMap.clear();
				            	   affichetout(secteur);
				               }

					              @Override
					               public void onNothingSelected(AdapterView <?> parent) {
				               }
				           });

		
	}

	 /**
	  * Adds a marker for each row of the given sector and moves the camera to each in turn, so it
	  * ends on the last row.
	  */
	 public void affichetout(String secteurs) {
			
			try {
				Cursor c = db.toutes(secteurs);
				if (c.moveToFirst()) {
							do {
								String secteur = c.getString(1);
							    String nom = c.getString(2);
							    String lieu = c.getString(3);
							    String email = c.getString(4);
								
								// Fixed column indexes: 10 and 11 are taken as latitude and
								// longitude, and 3 serves as both lieu and the snippet address.
								String lat = c.getString(10);
								String lone = c.getString(11);
								String adre = c.getString(3);
								
								   
								   // A row with non-numeric coordinates gets no marker; the loop
								   // goes on with the next row.
								   double la, lo;
								   try { la = Double.parseDouble(lat); lo = Double.parseDouble(lone); } catch (NumberFormatException e) { continue; }

									 LatLng latlng = new LatLng(la, lo);
									 mMap.addMarker(new MarkerOptions()
									 .position(new LatLng(la, lo))
									 .title("(" + secteur + ") " + nom)
									 .snippet(adre)
									 .icon(BitmapDescriptorFactory.fromResource(R.drawable.lieu)));
									 
								
									 CameraPosition cameraPosition = new CameraPosition.Builder()
							          .target(new LatLng(la, lo))      // Sets the center of the map to the marker
							          .zoom(10.7f)                // Sets the zoom
							          .tilt(50)                   // Sets the tilt of the camera to 50 degrees
							          .build();
									 
									 mMap.getUiSettings().setCompassEnabled(false);
									 // Each row starts a new animation that overrides the last
									 // one; only the final row's position stays.
									 mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
										
									// Afficher infoWindow au clic
										  mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

										public void onInfoWindowClick(Marker marker) {
										  
										     AlertDialog.Builder builder = new AlertDialog.Builder(Toutes.this);

										     LayoutInflater li = LayoutInflater.from(Toutes.this);
										        View vue = li.inflate(R.layout.tout, null);

										        builder.setView(vue);

										        // Captured from the row that registered the last
										        // listener; toutes() matches the sector exactly, so
										        // it is the sector of every marker on the map.
										        builder.setTitle(secteur);
										    
										        builder.show();
										}
									 
								});
									
							}while(c.moveToNext());
			}
				c.close();
						}catch(Exception e) {
								e.printStackTrace();
		}
	 }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) db.close();
	}

	public void detail(View view) {

}
	
}
