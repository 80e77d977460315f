/*
 * Collects a new business listing from a form, fills in its coordinates from GPS, and posts it to
 * a remote endpoint. onCreate fills the sector and town spinners and wires the submit button. On
 * each press the button checks connectivity, validates the fields in a fixed order and shows only
 * the first problem, then hands eleven strings to CreateNewProduct. Coordinates reach the
 * read-only latitude and longitude fields from posi or onLocationChanged, which both read a
 * GPStracker and write the shared latitude and longitude fields. GPS updates are requested in
 * onResume and removed in onPause, and CreateNewProduct shows the shared pDialog, posts in the
 * background, and opens Accueilgeneral when the server returns a success value of 1.
 */
package yara.grid.com.gridone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the LocationListener, so the GPS callbacks below arrive on this
 * instance between onResume and onPause.
 */
public class NewEntrepriseActivity extends Activity implements LocationListener{
	/**
	 * Key read from the server's JSON reply; only the integer value 1 counts as a created entry.
	 */
	private static final String TAG_SUCCESS = "success";
	Spinner inputStructure;
    EditText inputSociete;
    EditText inputAdresse;
    EditText inputEmail;
    EditText inputActivite;
    EditText inputTelephone;
    Spinner inputVille;
    EditText inputHoraire;
    EditText inputSite;
    /**
     * The coordinates are held as text, and that text is what gets posted, so the value sent is
     * whatever posi or onLocationChanged last wrote.
     */
    EditText inputLat;
    EditText inputLong;
   
    
    /**
     * Shared between CreateNewProduct's onPreExecute and onPostExecute; each submit replaces it
     * with a new dialog.
     */
    private ProgressDialog pDialog;


JSONParser jsonParser = new JSONParser();
  //-----------localisation-------
private LocationManager locationManager;
private Location location;
private LocationManager lManager;  
	/**
	 * Holds the last GPStracker reading, overwritten by posi and onLocationChanged just before it
	 * is written to the text fields.
	 */
	double latitude; // latitude
	double longitude; // longitude


// url to create new product
	private static String url_create_product = "http://annuaire.example/api/create_product.php";
	
    /**
     * Created in onCreate and queried by the click handler on every press, so connectivity is
     * checked for each submit rather than once.
     */
    ConnectionDetector cd;
/**
 * Holds only the result of the latest press.
 */
Boolean isInternetPresent = false;
	@Override


	  public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.add_entreprise);
	    
	      
	      
	      // Both spinners keep "Selectionnez" at index 0 as a placeholder, which the submit
	      // handler rejects.
	      inputStructure = (Spinner) findViewById(R.id.spinner);
	      inputVille = (Spinner) findViewById(R.id.inputVille);
	        // Spinner Drop down elements
	        List<String> categories = new ArrayList<String>();
	        // The selected label is posted verbatim as the structure value, so changing a label
	        // here changes the text sent.
	        categories.add("Selectionnez");
	        categories.add("ABONNEMENT");
	        categories.add("APPART/HOTEL");
	        categories.add("AUTRES CATEGORIES");
	        categories.add("BANQUE/FINANCE");
	        categories.add("COMMERCE/DIVERS");
	        categories.add("EDUCATION");
	        categories.add("GARAGE");
	        categories.add("LOISIRS");
	        categories.add("MINE/BTP");
	        categories.add("RESTO/ALIMENTATION");
	        categories.add("STATION-SERVICE");
	        categories.add("MONEY");
	        categories.add("TRANSPORT/VOYAGE");
	        
	        // Creating adapter for spinner
	        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
	 
	        // Drop down layout style - list view with radio button
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 
	        // attaching data adapter to spinner
	        inputStructure.setAdapter(dataAdapter);
	        
	        // villes deroulement
	        List<String> villes = new ArrayList<String>();
	        // Town names go out verbatim as the ville value; index 0 is the placeholder the
	        // handler rejects.
	        villes.add("Selectionnez");
	        villes.add("Bamako");
	        villes.add("Kayes");
	        villes.add("Koulikoro");
	        villes.add("Sikasso");
	        villes.add("Segou");
	        villes.add("Mopti");
	        villes.add("Tombouctou");
	        villes.add("Gao");
	        villes.add("Kidal");
	        
	        // Creating adapter for spinner
	        ArrayAdapter<String> villesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, villes);
	 
	        // Drop down layout style - list view with radio button
	        villesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 
	        // attaching data adapter to spinner
	        inputVille.setAdapter(villesAdapter);
	        
	        
	      
	      inputSociete = (EditText) findViewById(R.id.inputSociete);
	      inputAdresse = (EditText) findViewById(R.id.inputAdresse);
	      inputEmail = (EditText) findViewById(R.id.inputEmail);
	      inputActivite = (EditText) findViewById(R.id.inputActivite);
	      inputTelephone = (EditText) findViewById(R.id.inputTelephone);
	      inputHoraire = (EditText) findViewById(R.id.inputHoraire);
	      inputSite = (EditText) findViewById(R.id.inputSite);
	      inputLat = (EditText) findViewById(R.id.inputLat);
	      // Removing the key listener stops typing into the coordinate fields, so their text can
	      // only come from setText in posi or onLocationChanged.
	      inputLat.setKeyListener(null);
	      inputLong = (EditText) findViewById(R.id.inputLong); 
	      inputLong.setKeyListener(null);
	      Button btnCreateProduct = (Button) findViewById(R.id.btnCreateProduct);
	      
	      cd = new ConnectionDetector(getApplicationContext());
	      btnCreateProduct.setOnClickListener(new View.OnClickListener() {

	          @Override

	          public void onClick(View v) {
	     

	              // Any exception thrown while validating or starting the task is printed and
	              // swallowed, and the form stays as it was.
	              try {
	              // get Internet status
	                  isInternetPresent = cd.isConnectingToInternet();
	                  
	              // check for Internet status
	                  if (isInternetPresent)
	                  {
	              // Internet Connection is Present
	                // make HTTP requests
	                    
	                	  
	                	  // "0.0" is the value of no fix, and an empty field was never filled from GPS.
	                	  if((inputLat.getText().length() == 3) || inputLat.getText().length() == 0){
                       	   
                       	   // Checks run top to bottom and stop at the first failure, so only one
                       	   // error shows per press; email and site are never required.
                       	   inputLat.setError( "Position GPS NON DISPONIBLE" );
                       		  
                        }else if((inputSociete.getText().length() == 0) ){
                      	   
                      	   inputSociete.setError( "Champ non Remplie" );
                      		  
                       }
                       else if((inputSociete.getText().length() == 0) ){
                     	   
                     	   inputSociete.setError( "Champ non Remplie" );
                     		  
                      } 
                        else if((inputAdresse.getText().length() == 0) ){
                    	   
                    	   inputAdresse.setError( "Champ non Remplie" );
                    		  
                     } else if((inputTelephone.getText().toString().length() == 0) ){
                   	   
                   	   inputTelephone.setError( "Champ non Remplie" );
                   		  
                    }else  if(inputStructure.getSelectedItem() == "Selectionnez") {
                   	 Toast.makeText(NewEntrepriseActivity.this, "Selectionnez votre Secteur D'activité SVP", Toast.LENGTH_LONG).show();
                   	 
                    }else  if(inputVille.getSelectedItem() == "Selectionnez") {
                   	 Toast.makeText(NewEntrepriseActivity.this, "Selectionnez votre Ville SVP", Toast.LENGTH_LONG).show();
                   	 
                    }
                    else if((inputActivite.getText().length() == 0) ){
                  	   
                  	   inputActivite.setError( "Champ non Remplie" );
                  		  
                   }
               	 else if((inputHoraire.getText().length() == 0) ){
                	   
                	   inputHoraire.setError( "Champ non Remplie" );
                		  
                 }
                  else  {
	                	  // Values are gathered only after every check passes, and their order
	                	  // here must match the args indices read in doInBackground.
	                	  String structure = inputStructure.getSelectedItem().toString();
	  	                String societe = inputSociete.getText().toString();
	  	                String adresse = inputAdresse.getText().toString();
	  	                String email = inputEmail.getText().toString();
	  	                String activite = inputActivite.getText().toString();
	  	                String telephone = inputTelephone.getText().toString();
	  	                String ville = inputVille.getSelectedItem().toString();
	  	                String horaire = inputHoraire.getText().toString();
	  	                String site = inputSite.getText().toString();
	  	                // Coordinates are sent as the text last shown, as produced by
	  	                // Double.toString, not as numbers.
	  	                String lat = inputLat.getText().toString();
	  	                String lon = inputLong.getText().toString();
		                // A new task is created for each press because an AsyncTask instance can
		                // run only once; pressing again while one runs starts a second request.
		                new CreateNewProduct().execute(structure,societe,adresse,email,activite,telephone,ville,horaire,site,lat,lon);
                   }
                	  
              }
                  else
                  {
              // Internet connection is not present
                // Ask user to connect to Internet
                  
                      showAlertDialog(NewEntrepriseActivity.this, "No Internet Connection",
                              "You don't have internet connection.", false);
                  }
                  
              } catch (Exception e) {
                  e.printStackTrace();
                }
                  } });
	     
	    
	  }
	/**
	 * Reads a GPStracker position on demand and writes it into the coordinate fields. A zero
	 * reading is still written but also triggers a toast, and the submit check later rejects it
	 * because "0.0" is three characters long.
	 */
	public void posi (View v) { 
		
        GPStracker gps = new GPStracker(NewEntrepriseActivity.this);
       
        try {

             latitude = gps.getLatitude();
             longitude = gps.getLongitude();
             
       // Double.toString gives "0.0" for zero, which is the exact text compared on the toast check
       // below and the three-character case rejected on submit.
       String  lat =  Double.toString(latitude) ;
       String  lon =  Double.toString(longitude) ;

       inputLat.setText(lat) ;
       inputLong.setText(lon) ;
       
       if("0.0".equals(lat)){ Toast.makeText(NewEntrepriseActivity.this,"Position GPS NON Disponible",Toast.LENGTH_LONG).show();}
}
        catch (Exception e) {
            e.printStackTrace();
            // Any failure inside GPStracker leaves the fields unchanged and shows the same message
            // as a zero reading.
            Toast.makeText(NewEntrepriseActivity.this,"Position GPS NON Disponible",Toast.LENGTH_LONG).show();
        }
}
	 /**
     * Function to show Alert Dialog
     * */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Builds and shows a one-button dialog; the OK listener does nothing, and the dialog
        // closes by itself when the button is pressed.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
  
        // Setting Dialog Title
        alertDialog.setTitle(title);
  
        // Setting Dialog Message
        alertDialog.setMessage(message);
  
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
  
        // Showing Alert Message
        alertDialog.show();
    }
 
	// ----------------------------------------------------------------------------------------
    
    @Override
    public void onResume()
    {
    super.onResume();

        // The service is fetched on every resume, and updates are requested only when the GPS
        // provider is enabled; otherwise the fields fill only through posi.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.abonnementGPS();
        }
    }

    @Override
    public void onPause()
    {
    super.onPause();

        // Pairs with onResume so that updates stop whenever the screen leaves the foreground.
        this.desabonnementGPS();
    }

    public void abonnementGPS()
    {
        // Updates need either fine or coarse location permission; if neither is granted, no
        // request is made and no error is shown.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks for a GPS fix at most every 5000 ms, and only after at least 10 m of movement,
            // delivered to onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
        }

    }

    public void desabonnementGPS()
    {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Detaches this listener so that no fixes arrive while paused; the same permission
            // test guards it.
            locationManager.removeUpdates(this);
        }

    }

    @Override
    public void onLocationChanged(Location location) {

        String msg= "lat : "+location.getLatitude() + "; lng : " + location.getLongitude();
      double lati =  location.getLatitude();
       double logi = location.getLongitude();

        // Each fix shows this short toast, then refills the fields from a new GPStracker reading
        // rather than from the Location passed in.
        Toast.makeText(this, "Changement de position en cour.....", Toast.LENGTH_SHORT).show();

        GPStracker gps = new GPStracker(NewEntrepriseActivity.this);
       
        try {

             latitude = gps.getLatitude();
             longitude = gps.getLongitude();
             
       String  lat =  Double.toString(latitude) ;
       String  lon =  Double.toString(longitude) ;

       inputLat.setText(lat) ;
       inputLong.setText(lon) ;
       
       if("0.0".equals(lat)){  Toast.makeText(NewEntrepriseActivity.this,"Position GPS NON Disponible",Toast.LENGTH_LONG).show();}
}
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(NewEntrepriseActivity.this,"Position GPS NON Disponible",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {
        // Only the GPS provider matters here; once it is turned off, updates resume only at a
        // later onResume when it is enabled again.
        if (LocationManager.GPS_PROVIDER.equals(provider)){
            this.desabonnementGPS();
        }
    }
	
	
	/**
	 * Background Async Task to Create new product
	 * */
	
	
	class CreateNewProduct extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, so the dialog is showing
			// before the request starts. It is cancelable, but cancelling it only hides it and the
			// request carries on.
			super.onPreExecute();
			pDialog = new ProgressDialog(NewEntrepriseActivity.this);
			pDialog.setMessage("Inscription dans Annuaire..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Creating product
		 * */
		protected String doInBackground(String... args) {
			

			// Arguments are positional: 0 structure, 1 name, 2 address, 3 email, 4 activity, 5
			// phone, 6 town, 7 hours, 8 site, 9 latitude, 10 longitude, matching the execute call
			// in the click handler.
			String stru = args[0];
			String societe = args[1];
			String adresse = args[2];
			String email = args[3];
			String activite = args[4];
			String telephone = args[5];
			String ville = args[6];
			String jour = args[7];
			String site = args[8];
			String latitude = args[9];
			String longitude = args[10];
			

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("structure", stru));
			params.add(new BasicNameValuePair("nom", societe));
			params.add(new BasicNameValuePair("adresse", adresse));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("activites", activite));
			params.add(new BasicNameValuePair("telephone", telephone));
			params.add(new BasicNameValuePair("ville", ville));
			// The hours text from inputHoraire is sent under the key jour.
			params.add(new BasicNameValuePair("jour", jour));
			params.add(new BasicNameValuePair("site", site));
			params.add(new BasicNameValuePair("latitude", latitude));
			params.add(new BasicNameValuePair("longitude", longitude));
			
			

			// sending the new entry through a POST http request
			JSONObject json = jsonParser.makeHttpRequest(url_create_product,
					"POST", params);

			// check json success tag
			try {
				// If the request yields no JSON, JSONParser returns an empty object, so this
				// throws a JSONException and the user is told below.
				int success = json.getInt(TAG_SUCCESS);

				// Any other success value returns quietly: the dialog is dismissed, the form stays
				// open, and no message is shown.
				if (success == 1) {
					// successfully created
					Intent i = new Intent(getApplicationContext(), Accueilgeneral.class);
					// The home screen is opened and this activity finished before onPostExecute
					// dismisses the dialog.
					startActivity(i);
					
					// closing this screen
					finish();
				} 
			} catch (JSONException e) {
				e.printStackTrace();
				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(NewEntrepriseActivity.this, "Probléme de Connexion", Toast.LENGTH_LONG).show();
					}
				});
				
			}

			// The result is not used; onPostExecute only dismisses the dialog.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once the request is done
			pDialog.dismiss();
		}
	}
}
