/*
 * Opens a local SQLite database of businesses and answers read queries over its single entreprise
 * table, each query returning a Cursor to the caller. Building a DBAdapter with a Context creates
 * the inner DatabaseHelper, and open() must run before any query because it is what fills the db
 * handle. That same call is where the helper creates the table on a new file or, after a version
 * change, drops and rebuilds it. Most methods come in pairs for one sector: a tout method returns
 * every row of that sector, and a nom method narrows it by a substring found in the name, place,
 * service or city columns. Cursors are returned open, and closing them and calling close() is left
 * to the caller.
 */
package yara.grid.com.gridone;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class DBAdapter {
	
	/**
	 * The "_id" name matches the primary key created in onCreate; Android's CursorAdapter classes
	 * look for a column with exactly this name.
	 */
	public static final String KEY_ROWID = "_id";
	//Infos main
	public static final String KEY_SECTEUR="secteur_entreprise";
	/**
	 * These names are used when onCreate builds the table, but the query strings below spell the
	 * same column names out literally, so renaming a constant alone changes only the table
	 * definition.
	 */
	public static final String KEY_NOM = "nom_entreprise";
	public static final String KEY_LIEU = "lieu_entreprise";
    public static final String KEY_EMAIL = "email_entreprise";
    public static final String KEY_SERVICE = "service_entreprise";
    public static final String KEY_TELEPHONE = "telephone_entreprise";
    public static final String KEY_VILLE = "ville_entreprise";
    public static final String KEY_HORAIRE = "horaire_entreprise";
    public static final String KEY_SITE = "site_entreprise";
    /**
     * Latitude and longitude are separate columns; onCreate declares latitude as text and
     * longitude as integer.
     */
    public static final String KEY_LATITUDE="latitude";
    public static final String KEY_LONGITUDE="longitude";

    /**
     * SQLiteOpenHelper opens this file from the app's database directory, or creates it there, the
     * first time getWritableDatabase is called.
     */
    private static final String DATABASE_NAME = "entreprises.db";
	/**
	 * Raising this number makes the next open() on an existing install run onUpgrade, which
	 * deletes every stored row and recreates an empty table.
	 */
	private static final int DATABASE_VERSION = 2;

    /**
     * Passed on to DatabaseHelper, which keeps its own copy for the Toast shown during an upgrade.
     */
    Context context;
	/**
	 * Building the helper does not touch the disk; the database file is opened only when open()
	 * asks for it.
	 */
	DatabaseHelper DBHelper;
	/**
	 * Stays null until open() runs, so every query, Truncate and close() depend on open() having
	 * been called first.
	 */
	SQLiteDatabase db;
	/**
	 * Only stores the Context and builds the helper, with no database work, so the table is not
	 * created until open().
	 */
	public DBAdapter(Context ctx) 
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
	/**
	 * Returns this so construction and opening can be chained; the first call on a device may
	 * create the table or run onUpgrade, and later calls return the helper's cached handle while
	 * it stays open.
	 */
	public DBAdapter open()
	{
		db = DBHelper.getWritableDatabase();
		return this;
	}
	/**
	 * Closes the handle obtained by open(); any query after this needs another open() call.
	 */
	public void close() 
	{
		db.close();
	}
	/**
	 * Removes every row but keeps the table; because _id is AUTOINCREMENT, SQLite keeps its
	 * sequence, so rows added later get ids above those deleted.
	 */
	public void Truncate() {
		db.execSQL("delete from entreprise");
	}
	//Requetes
		public Cursor nombre() {
			// The cursor holds one row with one column, the row count, read with getInt(0); it is
			// returned before its first row, so the caller must move it first.
			String requete = "select count(*) from entreprise";
			return db.rawQuery(requete, null);
		}
		/**
		 * Unlike toutlesboulangerie, this returns the cursor without moving it, so the caller must
		 * call moveToFirst or moveToNext before reading a row.
		 */
		public Cursor  recupererboulangerie() 
		{
			String requete = "select * from entreprise where secteur_entreprise='Boulangerie'";
			return db.rawQuery(requete, null);
		}
        /**
         * Same rows as tout and toutentreprise, the whole table, with no ORDER BY, so the row
         * order is whatever SQLite returns.
         */
        public Cursor  base()
        {
            String requete = "select * from entreprise";
            return db.rawQuery(requete, null);
        }
		/**
		 * Returns only the city column for sector 'Alimentation'; the sector is compared exactly,
		 * so rows tagged 'RESTO/ALIMENTATION' are left out, and a city appears once per matching
		 * business since no DISTINCT is applied.
		 */
		public Cursor recupererville() { 
	        String requete = "select ville_entreprise from entreprise where secteur_entreprise='Alimentation'";
	        return db.rawQuery(requete, null);
	    }
		/**
		 * Uses the same exact 'Alimentation' sector test as recupererville but returns every
		 * column, with the cursor before its first row.
		 */
		public Cursor recupereralimentation() {
	        String requete = "select * from entreprise where secteur_entreprise='Alimentation'";
	        return db.rawQuery(requete, null);
	    }
        /**
         * A null or empty inputText returns the whole 'Boulangerie' sector; any other text becomes
         * a LIKE pattern matched anywhere inside four columns.
         */
        public Cursor nomboulangerie(String inputText) {
            Cursor mCursor;
            if (inputText == null || inputText.length() == 0) {
                mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Boulangerie'", null);
            } else {
                // For inputText "pain", like becomes "%pain%", which matches a name such as "Grand
                // Pain Blanc" because SQLite's LIKE ignores ASCII case; a % or _ typed in the
                // input also acts as a wildcard.
                String like = "%" + inputText + "%";
                // AND binds tighter than OR in SQL, so the sector test is repeated in each of the
                // four branches; a branch without it would let matches from other sectors through.
                // The four ? marks are bound in order to the four copies of like.
                mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Boulangerie' and nom_entreprise like ?"
                                + " or secteur_entreprise='Boulangerie' and lieu_entreprise like ?"
                                + " or secteur_entreprise='Boulangerie' and service_entreprise like ?"
                                + " or  secteur_entreprise='Boulangerie' and ville_entreprise like ?"
                        , new String[]{like, like, like, like});
            }
            // moveToFirst puts the cursor on the first row when there is one and returns false
            // otherwise, so the caller gets either a cursor ready to read or an empty one.
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            return mCursor;
        }
        /**
         * Same rows as the empty-input branch of nomboulangerie, also positioned on the first row.
         */
        public Cursor toutlesboulangerie() {
            Cursor mCursor ;
                mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Boulangerie'", null);

            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            return mCursor;
        }
        /**
         * Same search pattern as nomboulangerie, here over sector 'AUTRES CATEGORIES'.
         */
        public Cursor nomdivers(String inputText) {
            Cursor mCursor;
            if (inputText == null || inputText.length() == 0) {
                mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='AUTRES CATEGORIES'", null);
            } else {
                String like = "%" + inputText + "%";
                // The sector literal must equal the stored value exactly, case included, because =
                // uses SQLite's default case-sensitive comparison.
                mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='AUTRES CATEGORIES' and nom_entreprise like ?"
                                + " or secteur_entreprise='AUTRES CATEGORIES' and lieu_entreprise like ?"
                                + " or secteur_entreprise='AUTRES CATEGORIES' and service_entreprise like ?"
                                + " or  secteur_entreprise='AUTRES CATEGORIES' and ville_entreprise like ?"
                        , new String[]{like, like, like, like});
            }
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            return mCursor;
        }
        /**
         * Every row of sector 'AUTRES CATEGORIES', positioned on the first row.
         */
        public Cursor toutdivers() {
            Cursor mCursor ;
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='AUTRES CATEGORIES'", null);

            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            return mCursor;
        }

    /**
     * Searches sector 'Immo' with the same four-column substring match; empty or null input
     * returns the whole sector.
     */
    public Cursor nomimmo(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Immo'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Immo' and nom_entreprise like ?"
                            + " or secteur_entreprise='Immo' and lieu_entreprise like ?"
                            + " or secteur_entreprise='Immo' and service_entreprise like ?"
                            + " or  secteur_entreprise='Immo' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'Immo' row, positioned on the first row.
     */
    public Cursor toutimmo() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Immo'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'LOISIRS' by name, place, service or city substring.
     */
    public Cursor nomboite(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='LOISIRS'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='LOISIRS' and nom_entreprise like ?"
                            + " or secteur_entreprise='LOISIRS' and lieu_entreprise like ?"
                            + " or secteur_entreprise='LOISIRS' and service_entreprise like ?"
                            + " or  secteur_entreprise='LOISIRS' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'LOISIRS' row, positioned on the first row.
     */
    public Cursor toutboite() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='LOISIRS'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'ABONNEMENT' with the four-column substring match.
     */
    public Cursor nomtv(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='ABONNEMENT'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='ABONNEMENT' and nom_entreprise like ?"
                            + " or secteur_entreprise='ABONNEMENT' and lieu_entreprise like ?"
                            + " or secteur_entreprise='ABONNEMENT' and service_entreprise like ?"
                            + " or  secteur_entreprise='ABONNEMENT' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'ABONNEMENT' row, positioned on the first row.
     */
    public Cursor touttv() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='ABONNEMENT'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'MONEY' with the four-column substring match.
     */
    public Cursor nommoney(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='MONEY'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='MONEY' and nom_entreprise like ?"
                            + " or secteur_entreprise='MONEY' and lieu_entreprise like ?"
                            + " or secteur_entreprise='MONEY' and service_entreprise like ?"
                            + " or  secteur_entreprise='MONEY' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'MONEY' row, positioned on the first row.
     */
    public Cursor toutmoney() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='MONEY'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'EDUCATION' with the four-column substring match.
     */
    public Cursor nomuniversite(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='EDUCATION'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='EDUCATION' and nom_entreprise like ?"
                            + " or secteur_entreprise='EDUCATION' and lieu_entreprise like ?"
                            + " or secteur_entreprise='EDUCATION' and service_entreprise like ?"
                            + " or  secteur_entreprise='EDUCATION' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'EDUCATION' row, positioned on the first row.
     */
    public Cursor toutuniversite() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='EDUCATION'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'GARAGE' with the four-column substring match.
     */
    public Cursor nomgarage(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='GARAGE'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='GARAGE' and nom_entreprise like ?"
                            + " or secteur_entreprise='GARAGE' and lieu_entreprise like ?"
                            + " or secteur_entreprise='GARAGE' and service_entreprise like ?"
                            + " or  secteur_entreprise='GARAGE' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'GARAGE' row, positioned on the first row.
     */
    public Cursor toutgarage() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='GARAGE'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Differs from the other searches in two ways. With text, a row must also have
     * ville_entreprise exactly equal to ville, and only the name, place and service columns are
     * searched, not the city. With null or empty text, ville is ignored and the whole
     * 'RESTO/ALIMENTATION' sector is returned.
     */
    public Cursor nomalimentation(String inputText,String ville) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='RESTO/ALIMENTATION'", null);
        } else {
            String like = "%" + inputText + "%";
            // a null ville is matched as the text "null", as plain concatenation would
            String city = String.valueOf(ville);
            // Each of the three branches carries both the sector and the city test, so the six ?
            // marks alternate city and like; ville "Centre" with text "riz" binds as "Centre",
            // "%riz%", repeated three times.
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='RESTO/ALIMENTATION' and ville_entreprise=? and nom_entreprise like ?"
                            + " or secteur_entreprise='RESTO/ALIMENTATION' and ville_entreprise=? and lieu_entreprise like ?"
                            + " or secteur_entreprise='RESTO/ALIMENTATION' and ville_entreprise=? and service_entreprise like ?"
                    , new String[]{city, like, city, like, city, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Returns the whole 'RESTO/ALIMENTATION' sector whatever the city, positioned on the first
     * row.
     */
    public Cursor toutalimentation() {
        Cursor mCursor;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='RESTO/ALIMENTATION'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Searches sector 'Coiffure' with the four-column substring match.
     */
    public Cursor nomcoiffure(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Coiffure'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Coiffure' and nom_entreprise like ?"
                            + " or secteur_entreprise='Coiffure' and lieu_entreprise like ?"
                            + " or secteur_entreprise='Coiffure' and service_entreprise like ?"
                            + " or  secteur_entreprise='Coiffure' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'Coiffure' row, positioned on the first row.
     */
    public Cursor toutcoiffure() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Coiffure'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Searches sector 'Couture' with the four-column substring match.
     */
    public Cursor nomcouture(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Couture'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Couture' and nom_entreprise like ?"
                            + " or secteur_entreprise='Couture' and lieu_entreprise like ?"
                            + " or secteur_entreprise='Couture' and service_entreprise like ?"
                            + " or  secteur_entreprise='Couture' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'Couture' row, positioned on the first row.
     */
    public Cursor toutcouture() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Couture'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Searches sector 'STATION-SERVICE' with the four-column substring match.
     */
    public Cursor nomstation(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='STATION-SERVICE'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='STATION-SERVICE' and nom_entreprise like ?"
                            + " or secteur_entreprise='STATION-SERVICE' and lieu_entreprise like ?"
                            + " or secteur_entreprise='STATION-SERVICE' and service_entreprise like ?"
                            + " or  secteur_entreprise='STATION-SERVICE' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'STATION-SERVICE' row, positioned on the first row.
     */
    public Cursor toutstation() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='STATION-SERVICE'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Searches sector 'Rotisserie' with the four-column substring match.
     */
    public Cursor nomrotisserie(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Rotisserie'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Rotisserie' and nom_entreprise like ?"
                            + " or secteur_entreprise='Rotisserie' and lieu_entreprise like ?"
                            + " or secteur_entreprise='Rotisserie' and service_entreprise like ?"
                            + " or  secteur_entreprise='Rotisserie' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'Rotisserie' row, positioned on the first row.
     */
    public Cursor toutrotisseir() {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Rotisserie'", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Searches sector 'Assurance' with the four-column substring match.
     */
    public Cursor nomassurance(String inputText) {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Assurance'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Assurance' and nom_entreprise like ?"
                            + " or secteur_entreprise='Assurance' and lieu_entreprise like ?"
                            + " or secteur_entreprise='Assurance' and service_entreprise like ?"
                            + " or  secteur_entreprise='Assurance' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'Assurance' row, positioned on the first row.
     */
    public Cursor toutassurance() {
        Cursor mCursor;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Assurance'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Searches sector 'MINE/BTP'; the slash is part of the stored sector text and is compared like
     * any other character.
     */
    public Cursor nombtp(String inputText)
    {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='MINE/BTP'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='MINE/BTP' and nom_entreprise like ?"
                            + " or secteur_entreprise='MINE/BTP' and lieu_entreprise like ?"
                            + " or secteur_entreprise='MINE/BTP' and service_entreprise like ?"
                            + " or  secteur_entreprise='MINE/BTP' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'MINE/BTP' row, positioned on the first row.
     */
    public Cursor toutbtp()
    {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='MINE/BTP'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'COMMERCE/DIVERS' with the four-column substring match.
     */
    public Cursor nomboutique(String inputText)
    {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='COMMERCE/DIVERS'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='COMMERCE/DIVERS' and nom_entreprise like ?"
                            + " or secteur_entreprise='COMMERCE/DIVERS' and lieu_entreprise like ?"
                            + " or secteur_entreprise='COMMERCE/DIVERS' and service_entreprise like ?"
                            + " or  secteur_entreprise='COMMERCE/DIVERS' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'COMMERCE/DIVERS' row, positioned on the first row.
     */
    public Cursor toutboutique()
    {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='COMMERCE/DIVERS'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'TRANSPORT/VOYAGE' with the four-column substring match.
     */
    public Cursor nomvoyage(String inputText)
    {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='TRANSPORT/VOYAGE'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='TRANSPORT/VOYAGE' and nom_entreprise like ?"
                            + " or secteur_entreprise='TRANSPORT/VOYAGE' and lieu_entreprise like ?"
                            + " or secteur_entreprise='TRANSPORT/VOYAGE' and service_entreprise like ?"
                            + " or  secteur_entreprise='TRANSPORT/VOYAGE' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'TRANSPORT/VOYAGE' row, positioned on the first row.
     */
    public Cursor toutvoyage()
    {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='TRANSPORT/VOYAGE'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'Restaurant', which is a different stored value from 'RESTO/ALIMENTATION'
     * used by nomalimentation.
     */
    public Cursor nomrestaurant(String inputText)
    {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Restaurant'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Restaurant' and nom_entreprise like ?"
                            + " or secteur_entreprise='Restaurant' and lieu_entreprise like ?"
                            + " or secteur_entreprise='Restaurant' and service_entreprise like ?"
                            + " or  secteur_entreprise='Restaurant' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'Restaurant' row, positioned on the first row.
     */
    public Cursor toutrestaurant()
    {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Restaurant'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'APPART/HOTEL' with the four-column substring match.
     */
    public Cursor nomhotel(String inputText)
    {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='APPART/HOTEL'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='APPART/HOTEL' and nom_entreprise like ?"
                            + " or secteur_entreprise='APPART/HOTEL' and lieu_entreprise like ?"
                            + " or secteur_entreprise='APPART/HOTEL' and service_entreprise like ?"
                            + " or  secteur_entreprise='APPART/HOTEL' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'APPART/HOTEL' row, positioned on the first row.
     */
    public Cursor touthotel()
    {
        Cursor mCursor;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='APPART/HOTEL'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'Technologie' with the four-column substring match.
     */
    public Cursor nomtechnologie(String inputText)
    {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Technologie'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Technologie' and nom_entreprise like ?"
                            + " or secteur_entreprise='Technologie' and lieu_entreprise like ?"
                            + " or secteur_entreprise='Technologie' and service_entreprise like ?"
                            + " or  secteur_entreprise='Technologie' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'Technologie' row, positioned on the first row.
     */
    public Cursor touttechnologie()
    {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='Technologie'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Searches sector 'BANQUE/FINANCE' with the four-column substring match.
     */
    public Cursor nombanque(String inputText)
    {
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='BANQUE/FINANCE'", null);
        } else {
            String like = "%" + inputText + "%";
            mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='BANQUE/FINANCE' and nom_entreprise like ?"
                            + " or secteur_entreprise='BANQUE/FINANCE' and lieu_entreprise like ?"
                            + " or secteur_entreprise='BANQUE/FINANCE' and service_entreprise like ?"
                            + " or  secteur_entreprise='BANQUE/FINANCE' and ville_entreprise like ?"
                    , new String[]{like, like, like, like});
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Every 'BANQUE/FINANCE' row, positioned on the first row.
     */
    public Cursor toutbanque()
    {
        Cursor mCursor ;
        mCursor = db.rawQuery("select * from entreprise where secteur_entreprise='BANQUE/FINANCE'", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
        /**
         * Whole table, like base and toutentreprise, with the cursor left before its first row.
         */
        public Cursor tout() {
     String requete = "select * from entreprise";
     return db.rawQuery(requete, null);
  }
  
  
  /**
   * Same query as tout, returned without moving the cursor.
   */
  public Cursor toutentreprise() { 
	       
	        String entreprises = "select * from entreprise";
	        return db.rawQuery(entreprises, null);
	    }
  
  
  /**
   * Takes any sector as a bound parameter instead of a fixed literal, and does not move the
   * cursor. String.valueOf turns a null sect into the text "null", so a null argument matches only
   * rows whose sector is literally that word.
   */
  public Cursor secteurs(String sect) { 
      
      String requete = "select * from entreprise where secteur_entreprise=?";
      return db.rawQuery(requete, new String[]{String.valueOf(sect)});
  }
   
   /**
    * Exact, case-sensitive match on the whole name, so a partial name returns no rows, unlike the
    * LIKE searches above; a null mar is bound as the text "null".
    */
   public Cursor toutmar(String mar) { 
	       
	        String requete = "select * from entreprise where nom_entreprise=?";
	        return db.rawQuery(requete, new String[]{String.valueOf(mar)});
	    }
   /**
    * Same query and null handling as secteurs.
    */
   public Cursor toutes(String secteur) { 
	       
       String requete = "select * from entreprise where secteur_entreprise=?";
       return db.rawQuery(requete, new String[]{String.valueOf(secteur)});
   }
  
  /**
   * An inner class, so each helper also holds a reference to its DBAdapter. SQLiteOpenHelper calls
   * onCreate when the file is new and onUpgrade when the stored version is lower than
   * DATABASE_VERSION, both from inside getWritableDatabase, so both run during open().
   */
  public  class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Kept so that onUpgrade has a Context for its Toast.
		 */
		Context context;

		public DatabaseHelper(Context context)
		{
			// Passing null for the factory makes SQLite use its default cursor class.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
	         this.context = context;

		}
		/**
		 * Runs once for a new database file. Every column except _id is declared not null, so an
		 * insert that leaves any of them out fails with a constraint error, while _id is filled in
		 * automatically.
		 */
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("create table entreprise (_id integer primary key autoincrement,  "
                    +KEY_SECTEUR+" text not null,"
					+KEY_NOM+" text not null,"
					+KEY_LIEU+" text not null,"
					+KEY_EMAIL+" text not null,"
					+KEY_SERVICE+" text not null,"
                    +KEY_TELEPHONE+" text not null,"
					+KEY_VILLE+" text not null,"
					+KEY_HORAIRE+" text not null,"
					+KEY_SITE+" text not null,"
					+KEY_LATITUDE+" text not null,"
					+KEY_LONGITUDE+" integer not null"
					+");");


                        }
		/**
		 * Handles any version rise by discarding data: the table is dropped and rebuilt empty, and
		 * nothing here copies the old rows across.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion , int newVersion) {
           
			// The Toast is shown from inside getWritableDatabase, so it runs on whichever thread
			// called open(), and Toast needs a thread with a Looper, such as the main thread.
			Toast.makeText(context, "Mise jour de la Base de donnees version " + oldVersion 
					+ " vers "
	                 + newVersion,
                    Toast.LENGTH_SHORT).show();
	    // IF EXISTS keeps the drop from failing when the table is absent; onCreate then recreates
	    // it with the current columns in the same transaction as the upgrade.
	    db.execSQL("DROP TABLE IF EXISTS entreprise");
	    onCreate(db);
		}
	}
	
	

}
