/*
 * SQLite helper for the local entreprises.db file, holding one entreprise table with the business
 * fields the list and map screens display. The helper creates the table on first open and, at any
 * version change, drops and recreates it, so stored rows are lost on upgrade. insertStructure
 * writes one business from a map keyed by the column names, and getAllUsers reads every row back
 * as sector and name pairs.
 */
package yara.grid.com.gridone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBController extends SQLiteOpenHelper 
{	

	 public DBController(Context applicationcontext)
	{
		// Version 2; raising this number triggers onUpgrade on the next open.
		super(applicationcontext, "entreprises.db", null, 2);
	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		String query;
		// Column positions run 0 for _id, 1 for secteur_entreprise and on to 11 for longitude;
		// Categorie and getAllUsers read by these positions.
		query = "create table entreprise (_id integer primary key autoincrement,  secteur_entreprise text not null,nom_entreprise text not null,lieu_entreprise text not null,email_entreprise text not null,service_entreprise text not null,telephone_entreprise text not null,ville_entreprise text not null,horaire_entreprise text not null,site_entreprise text not null,latitude text not null,longitude integer not null);";
		database.execSQL(query);
		          
	}

	
	 
	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old, int current_version)
	{
		String query;
		// Drops rather than migrates, so a version bump empties the table until it is filled
		// again.
		query = "DROP TABLE IF EXISTS entreprise";
		database.execSQL(query);
		onCreate(database);
	}
	
	
	public void insertStructure(HashMap<String, String> queryValues)
	{
		// Each call opens and closes its own connection, so a bulk load pays that cost once per
		// row.
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("secteur_entreprise", queryValues.get("secteur_entreprise"));
		values.put("nom_entreprise", queryValues.get("nom_entreprise"));
		values.put("lieu_entreprise", queryValues.get("lieu_entreprise"));
		values.put("email_entreprise", queryValues.get("email_entreprise"));
		values.put("service_entreprise", queryValues.get("service_entreprise"));
		values.put("telephone_entreprise", queryValues.get("telephone_entreprise"));
		values.put("ville_entreprise", queryValues.get("ville_entreprise"));
		values.put("horaire_entreprise", queryValues.get("horaire_entreprise"));
		values.put("site_entreprise", queryValues.get("site_entreprise"));
		values.put("latitude", queryValues.get("latitude"));
		values.put("longitude", queryValues.get("longitude"));
		
		// A key missing from queryValues puts null, which the not null constraints reject, and
		// insert then returns -1 without throwing.
		database.insert("entreprise", null, values);
		database.close();
	}
	public void insertmedecin(HashMap<String, String> queryValues)
	{
		// Opens and closes its own connection per call, like insertStructure, and writes to a
		// table named medecin, made here on first use since the entreprise helpers don't make it.
		SQLiteDatabase database = this.getWritableDatabase();
		database.execSQL("create table if not exists medecin (_id integer primary key autoincrement, nom_med text, telephone text, email text, specialite text, adresse text)");
		ContentValues values = new ContentValues();
		values.put("nom_med", queryValues.get("nom_med"));
		values.put("telephone", queryValues.get("telephone"));
		values.put("email", queryValues.get("email"));
		values.put("specialite", queryValues.get("specialite"));
		values.put("adresse", queryValues.get("adresse"));
				database.insert("medecin", null, values);
		database.close();
	}
	
	
	public ArrayList<HashMap<String, String>> getAllUsers()
	{
		ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
		String selectQuery = "SELECT  * FROM entreprise";
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				// Positions 1 and 2 are secteur_entreprise and nom_entreprise in the order of the
				// create statement.
				map.put("secteur_entreprise", cursor.getString(1));
				map.put("nom_entreprise", cursor.getString(2));
				usersList.add(map);
			}
			while (cursor.moveToNext());	
		}
		cursor.close();
		database.close();
		return usersList;
	}

	
}
