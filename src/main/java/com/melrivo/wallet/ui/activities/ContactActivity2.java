/*
 * Shows a contact picker for transfers: a section of recent entries read once from the local Room
 * table, then the device's named contacts, where each entry opens InputAmountActivity with its
 * name and number. onCreate loads the recent list synchronously, asks for READ_CONTACTS if needed
 * and calls init(), which starts AsyncTaskExample only when the permission is held.
 * Swipe-to-refresh, an emptied search box and a granted permission result call init() again. The
 * task fills listContacts on a worker thread, then on the main thread replaces contactPhone and
 * installs a fresh sectioned adapter. The search listener filters contactPhone and
 * contact_array_melrivo into a single section of results.
 */
package com.melrivo.wallet.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hbb20.CountryCodePicker;
import com.melrivo.wallet.adapters.AdapterSectionRecyclerContact;
import com.melrivo.wallet.adapters.SectionHeader;
import com.melrivo.wallet.dao.ContactsDao_Impl;
import com.melrivo.wallet.database.ContactsDataBase;
import com.melrivo.wallet.database.RoomService;
import com.melrivo.wallet.entities.Contact;
import com.melrivo.wallet.entities.ContactPhone;
import com.melrivo.wallet.fragments.BottomSheetFragment.TransfertQRBottomSheet;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.melrivo.wallet.utils.MycallbackPhone;
import com.melrivo.wallet.utils.OnItemClickContact;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ContactActivity2 extends BaseWalletActivity implements MycallbackPhone {
    public ShimmerFrameLayout shimmerFrameLayout;
    public AdapterSectionRecyclerContact adapterRecycler ;
    public ArrayList<Contact> contact_array_melrivo=new ArrayList<>();
    public RecyclerView recyclerview_contact_melrivo;
    public LinearLayout ln_contact_melrivo,ln_seconde_use,btn_add_num;
    public SearchView edt_search_contact;
    /**
     * Filled once in onCreate from the Room query; init() never reloads it, so every refresh shows
     * the same recent section.
     */
    public ArrayList<Contact> contact_recent_list;
    /**
     * Device contacts of the latest finished load; onPreExecute empties it, so a search typed
     * while a load runs does not see the previous contacts.
     */
    public ArrayList<Contact> contactPhone;
    public ContactsDataBase contactsDataBase;
    public SwipeRefreshLayout ySwipeRefreshLayout;
    public View inc_layoutshimer;
    /**
     * Set to the newest instance in onCreate and used as the Context for the permission calls, the
     * Room lookup and the item-click intent.
     */
    public static ContactActivity2  contactActivity2;
    public OnItemClickContact onItemClick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity_second_layout);
        Utils.setLightStatusBar(this);
        contactActivity2=this;
        inc_layoutshimer=findViewById(R.id.inc_layoutshimer);
        shimmerFrameLayout= findViewById(R.id.shimmerFrameLayout);
        ln_contact_melrivo=findViewById(R.id.ln_contact_melrivo);
        contactsDataBase = RoomService.getInstance(contactActivity2);
        contact_recent_list=new ArrayList<>();
        // last 10 saved contacts, one per name
        ContactsDao_Impl contactsDao = (ContactsDao_Impl) contactsDataBase.ContactsDao();
        // GROUP BY keeps one row per fullname carrying the smallest id among that name's rows;
        // names are then ordered by that id, highest first, up to 10. Rows Ana 1, Ana 5, Bo 7 give
        // Bo (7), then Ana (1). In SQLite the bare phone and type columns come from the row
        // holding the MIN, here Ana's row 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(id) AS id, fullname ,phone,type  FROM contact  GROUP BY fullname ORDER BY id DESC LIMIT 10 ", 0);
        // The query runs synchronously on the main thread through the DAO implementation's
        // database handle, with no cancellation signal.
        Cursor cursor = contactsDao.__db.query(query, null);
        ArrayList<Contact> recent_contacts;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing; the
            // finally block still closes the cursor and returns the query object to Room's pool.
            int idColumnIndex = cursor.getColumnIndexOrThrow("id");
            int fullnameColumnIndex = cursor.getColumnIndexOrThrow("fullname");
            int phoneColumnIndex = cursor.getColumnIndexOrThrow("phone");
            int typeColumnIndex = cursor.getColumnIndexOrThrow("type");
            recent_contacts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Contact recent = new Contact();
                recent.Id = cursor.getInt(idColumnIndex);
                recent.Fullname = cursor.getString(fullnameColumnIndex);
                recent.Phone = cursor.getString(phoneColumnIndex);
                recent.Type = cursor.getString(typeColumnIndex);
                recent_contacts.add(recent);
            }
        } finally {
            cursor.close();
            query.release();
        }
        contact_recent_list.addAll(recent_contacts);
        contactPhone = new ArrayList<>();
        btn_add_num=findViewById(R.id.btn_add_num);
        recyclerview_contact_melrivo=findViewById(R.id.recyclerview_contact_melrivo);
        LinearLayout ln_phone_introuvable = findViewById(R.id.ln_phone_introuvable);
        LinearLayout ln_credit_securite = findViewById(R.id.ln_credit_securite);
        CountryCodePicker countryCodePicker=findViewById(R.id.country_picker);
        ln_seconde_use=findViewById(R.id.ln_seconde_use);
        edt_search_contact=findViewById(R.id.edt_search_contact);
        ySwipeRefreshLayout = findViewById(R.id.swiperefresh);

        // The shimmer placeholder stays until onPostExecute finishes a load, or until
        // onRequestPermissionsResult reports a refusal.
        shimmerFrameLayout.startShimmer();
        inc_layoutshimer.setVisibility(View.VISIBLE);
        if(contactPhone.isEmpty()){
            try {
                // Both request branches use request code 1, which is the only code
                // onRequestPermissionsResult handles.
                if (ContextCompat.checkSelfPermission(contactActivity2,
                        Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(contactActivity2,
                            Manifest.permission.READ_CONTACTS)) {

                        requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, 1);

                    } else {

                        ActivityCompat.requestPermissions(contactActivity2,
                                new String[]{Manifest.permission.READ_CONTACTS},
                                1);

                    }
                }
                // Loading starts right away when the permission is already held. Otherwise it
                // starts from onRequestPermissionsResult, and any exception from this block is discarded.
                init();
            }catch (Exception e){

            }
        }else {
            adapterRecycler.notifyDataSetChanged();
            ArrayList<String> contactlist_After_replace = new ArrayList<>();
            Contact contact = new Contact();
            for (Contact contactphone_array: contactPhone) {
                if ((contactphone_array.Phone.length() >= 10 &&contactphone_array.Phone.length() <=15 && contactphone_array.Phone.startsWith("0")) || (contactphone_array.Phone.startsWith("+"))) {
                    contactlist_After_replace.add(contactphone_array.Phone.replace(" ", ""));
                }
                contactphone_array.Id = 0;
                contact.Id = 0;
            }
        }
        // Pulling to refresh starts a new device load; without the permission, init() only clears
        // the spinner.
        ySwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    init();
                });
        edt_search_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the collapsed SearchView expands it so the query field opens at once.
                edt_search_contact.setIconified(false);

            }
        });

        edt_search_contact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens only on text changes.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    // Clearing the query does not restore the earlier adapter; it starts a full
                    // background reload instead.
                    init();
                    return false;
                }

                ArrayList<Contact> listSearch = new ArrayList<>();
                // Search covers device contacts and contact_array_melrivo, which each load resets
                // to empty. The recent list is not searched.
                ArrayList<Contact> somename = new ArrayList<Contact>();
                somename.addAll(contactPhone);
                somename.addAll(contact_array_melrivo);

                // Name matching ignores case, so "ana" finds "Banana", while the number check is a
                // plain substring test, so "551" finds "0551234". Entries with a null name are
                // never listed.
                for (Contact contact1 : somename)
                    if (contact1.Fullname != null) {
                        if (contact1.Fullname.toLowerCase().contains(newText.toLowerCase())
                                || contact1.Phone.contains(newText)) {
                            listSearch.add(contact1);
                        }
                    }
                // When nothing matches, no adapter is set, so whatever list was shown before stays
                // on screen.
                if (!listSearch.isEmpty()) {
                    ArrayList<Contact> list_contact_items = new ArrayList<>();
                    ArrayList<SectionHeader>sectionHeaders_list = new ArrayList<>();
                    ArrayList<Contact> list_contact_recent_items = new ArrayList<>();

                            if (!listSearch.isEmpty()) {
                                ArrayList<Contact> contact_recent_items = new ArrayList<>();
                                contact_recent_items.addAll(listSearch);
                                // All matches go into one section with a fixed English title,
                                // which replaces the recent and device sections until the query is
                                // cleared.
                                sectionHeaders_list.add(new SectionHeader(contact_recent_items, "Contact searched"));
                                list_contact_recent_items.addAll(listSearch);
                            }

                    // A new adapter is built for each text change that has matches, and it reads
                    // onItemClick at that moment.
                    adapterRecycler = new AdapterSectionRecyclerContact(ContactActivity2.this, sectionHeaders_list, onItemClick);
                    recyclerview_contact_melrivo.setAdapter(adapterRecycler);
                }
                return false;
            }
        });
        ImageView btn_back = findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The Handler is bound to the main looper because onClick runs there, so
                    // finish() runs on the UI thread about 5 ms later, followed by the fade
                    // transition.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.splashfadeout);

                        }
                    }, 5);
                }catch (Exception e){

                    e.printStackTrace();
                }
            }
        });

        btn_add_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Opens ContactActivity1 with AddNum set to the string "True", not a
                            // boolean, and finishes this screen so that back does not return here.
                            Intent intent = new Intent(ContactActivity2.this,ContactActivity1.class);
                            intent.putExtra("AddNum","True");
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                        }
                    }, 5);
                }catch (Exception e){

                    e.printStackTrace();
                }
            }
        });

        // Assigned after init() has already been called. Every adapter that receives this listener
        // is built later on the main thread: onPostExecute runs only after onCreate returns, and
        // search runs on user input. So those adapters get this instance.
        onItemClick=new OnItemClickContact() {
            @Override
            public void onClick(Contact value) {
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The picked entry's Fullname and Phone become name_contact and
                            // number_phone. For a device contact, Phone is the last number the
                            // load attached. This screen stays open behind the amount screen.
                            Intent intent = new Intent(contactActivity2, InputAmountActivity.class);
                            intent.putExtra("name_contact",value.Fullname );
                            intent.putExtra("number_phone",value.Phone);
                            intent.putExtra("istransfert", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                        }
                    }, 5);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        };

        ImageButton btn_qr = findViewById(R.id.btn_qr);
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the QR transfer sheet under the fragment tag "avantages".
                TransfertQRBottomSheet bottomSheet = new TransfertQRBottomSheet(ContactActivity2.this);
                bottomSheet.show(getSupportFragmentManager(), "avantages");

            }
        });
    }
    /**
     * Each call with the contacts permission held starts a new task. AsyncTask.execute uses the
     * default serial executor, so background parts queue one after another.
     */
    public void init(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, only the swipe spinner is stopped; the shimmer is left to
            // onRequestPermissionsResult.
            ySwipeRefreshLayout.setRefreshing(false);
            return;
        }
        new AsyncTaskExample().execute();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granting changes visibility and calls init() to load the contacts.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ln_seconde_use.setVisibility(View.VISIBLE);
                    ln_contact_melrivo.setVisibility(View.VISIBLE);
                    init();

                } else {
                    // On refusal the placeholder is hidden and ln_seconde_use is removed, while
                    // ln_contact_melrivo keeps whatever visibility the layout gave it.
                    ln_seconde_use.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    inc_layoutshimer.setVisibility(View.GONE);

                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; the activity closes through finish() after the 5 ms
        // delay, with the fade transition.
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.splashfadeout);
                }
            }, 5);
            }catch (Exception e){

            e.printStackTrace();
        }
        }

    @Override
    public void updatePhone(String myString) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String number = myString;
                    Intent intent = new Intent(contactActivity2, InputAmountActivity.class);
                    intent.putExtra("name_contact","Contact" );
                    // A leading 0 is replaced by Utils.CODES_COUNT, so "0551234567" becomes
                    // CODES_COUNT followed by "551234567". Numbers starting with "+" or any other
                    // character pass unchanged.
                    if(myString.startsWith("0")){
                        number = Utils.CODES_COUNT+myString.substring(1);
                    }
                    intent.putExtra("number_phone",number);
                    intent.putExtra("istransfert",true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                }
            }, 5);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * doInBackground reads contacts, maps each id to its Contact, attaches phone numbers and
     * sorts. onPostExecute builds the recent and device sections.
     */
    public class AsyncTaskExample extends AsyncTask<String, Integer, String> {

        /**
         * Cursor over the phone-number rows, opened and closed within doInBackground.
         */
        Cursor phone;
        int contactIdColumnIndex;
        int contactNumberColumnIndex;
        int contactTypeColumnIndex;
        /**
         * Built on the worker thread and handed to contactPhone in onPostExecute; it holds every
         * device contact, including those with no number.
         */
        ArrayList<Contact> listContacts;
        /**
         * Raw map from each contact's _ID string to its Contact, so phone rows can be joined to
         * contacts in one pass without searching the list.
         */
        HashMap contactsMap;

                @Override
        protected void onPreExecute() {
                    // Runs on the main thread before the worker starts, so contactPhone is empty
                    // for the whole load.
                    contactPhone=new ArrayList<>();
                    shimmerFrameLayout.startShimmer();

                }

        @Override
        protected String doInBackground(String... strings) {
                    ContentResolver cr =getApplicationContext().getContentResolver();
                    ContentProviderClient client =cr.acquireContentProviderClient(ContactsContract.Contacts.CONTENT_URI);
                    Cursor c=null;
                    try {
                        // Queries every Contacts column with no selection and no sort order;
                        // ordering comes from the sort after the numbers are attached.
                        c = client.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        client.release();
                    }
                    // used to retreive just some of the data
                    String[] projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
                    listContacts = new ArrayList<Contact>();

                    // create a map for faster mapping of contact-id to contact object
                    contactsMap = new HashMap(c.getCount()) ;// estimated initial size

                        // loop through cursor
                        if (c.moveToFirst()) {
                            Contact contact;
                            String name, id;
                            int idColumnIndex = c.getColumnIndex(ContactsContract.Contacts._ID);
                            int nameColumnIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        do {
                            // get the field values
                            id = c.getString(idColumnIndex);
                            name = c.getString(nameColumnIndex);
                            // store the values in a object
                            contact = new Contact(name, Integer.valueOf(id));
                            // add the contact object to the map for reference and
                            // add it to the listContacts
                            contactsMap.put(id, contact);
                            listContacts.add(contact);
                        } while (c.moveToNext());
                        }
                        c.close();
                    projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
                    // fetch phone details on this background thread (a CursorLoader can't be
                    // made here: it needs a looper). The cursor is consumed and closed below.
                    phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null,
                            null, null);

                String contactId;
                Contact contact;
                String number;
                int type;
                // Each Phone data row holds one number, so a contact with three numbers produces
                // three rows here.
                if (phone.moveToFirst()) {
                    // get the column indexes of the phone fields
                    contactNumberColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    contactTypeColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    contactIdColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);

                    while (!phone.isAfterLast()) {
                        // get the field values
                        number = phone.getString(contactNumberColumnIndex).trim();
                        // CONTACT_ID is read as a string so it matches the map keys; a row whose
                        // contact was absent from the first query finds null and is skipped.
                        contactId = phone.getString(contactIdColumnIndex);
                        // get the contact object from the map

                        contact = (Contact) contactsMap.get(contactId);
                        // get & set the phone number
                        type = phone.getInt(contactTypeColumnIndex);
                        // getTypeLabel maps the numeric type to a label from the app resources;
                        // for the custom type it returns the given "Custom" label.
                        CharSequence typeLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), type, "Custom");
                        if (contact != null) {
                            String s = "";
                            String s2 = number.replace(" ", "");;
                            s += s2.toString();
                            // Spaces are removed first, then any remaining whitespace such as tabs
                            // or line breaks, so " 055 12\t34 " becomes "0551234".
                            s = s.trim().replaceAll("\\s", "");
                            s  = s.toString();


                            ContactPhone contactPhone = new ContactPhone();
                            contactPhone.ContactType = typeLabel.toString();
                            contactPhone.Text = s.toString();
                            contact.numbers.add(contactPhone);
                            // numbers keeps every number in row order, but Phone is overwritten on
                            // each row, so it ends up holding the last number read for that
                            // contact.
                            contact.Phone = s;
                        }

                        // get the next phone number
                        phone.moveToNext();
                    }
                }
                phone.close();
                try {
                    // sort Contact List
                    Collections.sort(listContacts, new Comparator<Contact>() {
                        @Override
                        public int compare(Contact contact1, Contact contact2) {
                            // compares two object
                            if(contact1.Fullname != null && contact2.Fullname !=null) {
                                // compareTo is case-sensitive, so "Zoe" sorts before "adam".
                                // Entries with a null name sort before named ones.
                                return contact1.Fullname.compareTo(contact2.Fullname);
                            }else {
                                return contact1.Fullname == null ? (contact2.Fullname == null ? 0 : -1) : 1;
                            }
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }

                contact_array_melrivo=new ArrayList<>();
            return null;
        }


        // run on UI thread after inBackground
        // the return of doInBackground is parameter of this function
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {

            // From here on, contactPhone is the same list object as listContacts, and
            // contactPhone_filtred is another name for it. The name filter below therefore also
            // shapes the device section.
            contactPhone = listContacts;
            ArrayList<Contact> contactPhone_filtred = contactPhone;
            LinearLayoutManager llm2 = new LinearLayoutManager(ContactActivity2.this);
            // A new layout manager and a new adapter are set on every load.
            recyclerview_contact_melrivo.setLayoutManager(llm2);
            recyclerview_contact_melrivo.setHasFixedSize(true);
            ArrayList<Contact> list_contact_items = new ArrayList<>();
            ArrayList<SectionHeader>sectionHeaders_list = new ArrayList<>();
            ArrayList<Contact> list_contact_recent_items = new ArrayList<>();
            // The recent section comes first and appears only when the Room query returned rows;
            // its title comes from R.string.contact_recent.
            if (!contact_recent_list.isEmpty()) {
                ArrayList<Contact> contact_recent_items = new ArrayList<>();
                contact_recent_items.addAll(contact_recent_list);
                sectionHeaders_list.add(new SectionHeader(contact_recent_items, getString(R.string.contact_recent)));
                list_contact_recent_items.addAll(contact_recent_list);
            }
            Arrays.asList(contactPhone).removeIf(item->{ return item==null || ("").equals(item);});
            // drop contacts without a name, walking backwards so removals don't skip items
            for (int i = contactPhone.size() - 1; i >= 0; i--) {
                // Contacts with a null or empty display name are dropped, so a device entry that
                // has only a number reaches neither the list nor the search.
                if(contactPhone.get(i)==null || contactPhone.get(i).Fullname== null || contactPhone.get(i).Fullname.isEmpty()){
                    contactPhone.remove(i);
                }
            }
            // The device section is added only when at least one named contact remains; with no
            // recent rows and no named contacts, the adapter gets no sections.
            if (!contactPhone_filtred.isEmpty()) {
                ArrayList<Contact> contact_items = new ArrayList<>();
                if (!contactPhone_filtred.isEmpty()) {
                    contact_items.addAll(contactPhone_filtred);

                    sectionHeaders_list.add(new SectionHeader(contact_items, getString(R.string.contact_not_saved)));
                    list_contact_recent_items.addAll(contactPhone_filtred);
                }
            }


            // The adapter receives the sections in order, plus onItemClick to handle taps.
            adapterRecycler = new AdapterSectionRecyclerContact(ContactActivity2.this, sectionHeaders_list, onItemClick);
            recyclerview_contact_melrivo.setAdapter(adapterRecycler);

                // These resets run whether or not any section was built, so the placeholder and
                // spinner never outlast a finished load.
                shimmerFrameLayout.stopShimmer();
                inc_layoutshimer.setVisibility(View.GONE);
                ySwipeRefreshLayout.setRefreshing(false);
                ln_contact_melrivo.setVisibility(View.VISIBLE);

                ln_seconde_use.setVisibility(View.VISIBLE);


        }


    }
}
