/*
 * Fetches area codes for a country from a JSON web service and shows them in a list that a search
 * box filters by name. onCreate picks the starting country from saved preferences, builds the
 * request url and starts a RequestCode; choosing another country in the picker rebuilds url and
 * starts another one. RequestCode reads the shared url field in the background, parses rows into
 * its own list and sets found, then onPostExecute swaps that list into dataModels and a fresh
 * adapter. Typing filters the current adapter's items into a separate filter adapter, and clearing
 * the box restores the full list.
 */
package com.melratro.sk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AreaCodesActivity extends AppCompatActivity {

    ListView listView;
    EditText editText;
    CountryCodePicker ccp;
    ProgressBar progressBar;
    /**
     * Only a starting value: onCreate and the country picker overwrite it before each request, and
     * RequestCode reads it when it runs.
     */
    String url = "http://gomashup.com/json.php?fds=geo/international/areacodes/country/Afghanistan";
    ArrayList<CityCodeDataModel> dataModels = new ArrayList<CityCodeDataModel>();
    ArrayList<String> name;
    private SharedPreferences prefs;
    private CityCodeCustomAdapter adapter;

    private CityCodeCustomAdapter filterAdapter;
    ArrayList<CityCodeDataModel> filterModels;
    /**
     * Reset at the start of each request and set once the result array yields a row; onPostExecute
     * uses it to choose between showing the list and a not-found toast.
     */
    boolean found = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_codes);

        prefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        editText = findViewById(R.id.editText);
        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.listView);

        ccp = findViewById(R.id.ccp);
        // Falls back to "US" when no country has been saved; the picker takes a two-letter name
        // code here.
        ccp.setCountryForNameCode(prefs.getString("countryCodeString", "US"));

        // Spaces become '+' so a multi-word name fits the query path, e.g. "United States" ends
        // the url with country/United+States.
        url = "http://gomashup.com/json.php?fds=geo/international/areacodes/country/" + prefs.getString("countryName", "United States").replace(" ", "+");
        new RequestCode().execute();


        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {


                hideKeyboard();



                url = "http://gomashup.com/json.php?fds=geo/international/areacodes/country/" + ccp.getSelectedCountryName().replace(" ", "+");

                progressBar.setVisibility(View.VISIBLE);


                new RequestCode().execute();

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty box drops the filter adapter and rebuilds the full list from
                // dataModels, the last successfully loaded result.
                if (editText.getText().toString().isEmpty()) {

                    filterAdapter = null;

                    adapter = new CityCodeCustomAdapter(dataModels, getApplicationContext());
                    listView.setAdapter(adapter);
                } else {

                    getFilterCityCodes(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Case-insensitive substring match on item names, e.g. "ka" matches "Kabul". It always scans
     * adapter, the full list, not filterAdapter, so each keystroke filters from scratch rather
     * than narrowing the previous result. If nothing has loaded yet, adapter is null and the list
     * is left as is.
     */
    public void getFilterCityCodes(String string) {

        filterModels = new ArrayList<CityCodeDataModel>();

        if (adapter != null) {

            for (int i = 0; i < adapter.getCount(); i++) {

                if (adapter.getItem(i).getName().toLowerCase().contains(string.toLowerCase())) {

                    filterModels.add(new CityCodeDataModel(adapter.getItem(i).getName(), adapter.getItem(i).getCode()));
                }
            }


            filterAdapter = new CityCodeCustomAdapter(filterModels, getApplicationContext());
            listView.setAdapter(filterAdapter);


        }
    }


    /**
     * doInBackground runs off the UI thread and onPostExecute back on it, so only onPostExecute
     * touches the list view and adapters.
     */
    class RequestCode extends AsyncTask<Void, String, String> {

        // Rows are parsed into this list off the UI thread; onPostExecute hands it to dataModels.
        ArrayList<CityCodeDataModel> models;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {


            String res = null;
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            Log.e("url", url);
            found = false;
            try {
                HttpResponse response = client.execute(get);
                res = EntityUtils.toString(response.getEntity());

                if (res != null) {

                    try {

                        // The response is wrapped in parentheses; strip that outer pair to get plain JSON
                        res = res.replaceFirst("^\\s*\\(", "");
                        res = res.replaceFirst("\\)\\s*$", "");
                        models = new ArrayList<CityCodeDataModel>();
                        name = new ArrayList<>();
                        // The text must be an object holding a "result" array; a missing key or
                        // malformed JSON throws into the catch below.
                        JSONObject object = new JSONObject(res);
                        JSONArray jsonArray = object.getJSONArray("result");


                        for (int i = 0; i < jsonArray.length(); i++) {


                            // Set inside the loop, so an empty result array leaves found false and
                            // the not-found toast appears. A throw partway through the loop leaves
                            // it true, so the rows parsed up to that point are still shown.
                            found = true;

                            // Rows with both Area and AreaCode empty describe the country itself,
                            // so they are listed under the country name and country code; all
                            // other rows use the area name and area code.
                            if (jsonArray.getJSONObject(i).getString("Area").equals("") && jsonArray.getJSONObject(i).getString("AreaCode").equals("")) {

                                name.add(jsonArray.getJSONObject(i).getString("Country"));

                                models.add(new CityCodeDataModel(jsonArray.getJSONObject(i).getString("Country"), jsonArray.getJSONObject(i).getString("CountryCode")));
                            } else {

                                models.add(new CityCodeDataModel(jsonArray.getJSONObject(i).getString("Area"), jsonArray.getJSONObject(i).getString("AreaCode")));
                            }


                            Log.e("jsonArrayCountry", jsonArray.getJSONObject(i).getString("Country"));
                            Log.e("jsonArrayArea", jsonArray.getJSONObject(i).getString("Area"));
                            Log.e("jsonArrayAreaCode", jsonArray.getJSONObject(i).getString("AreaCode"));
                            Log.e("jsonArrayCountryCode", jsonArray.getJSONObject(i).getString("CountryCode"));

                        }
                    } catch (Exception e) {


                        // A Toast has to be shown from the UI thread, and this code is on the
                        // background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AreaCodesActivity.this, "Catch", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }

                // The raw text is returned only for logging in onPostExecute; the parsed list
                // travels through models.
                return res;

            } catch (IOException e) {
                // On a network failure found stays false and null is returned, so onPostExecute
                // shows the not-found toast.
                e.printStackTrace();


            } finally {
                // Runs on every path, including after the return above.
                client.getConnectionManager().shutdown();
            }
            return null;


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("jsonArrayResponse", String.valueOf(s));

            if (found) {
                // The list is replaced, not appended to, so only the latest country's codes are
                // shown. Text already in the search box is not reapplied; the new adapter shows
                // the full list.
                dataModels = models;
                adapter = new CityCodeCustomAdapter(dataModels, getApplicationContext());
                listView.setAdapter(adapter);
            } else {
                Toast.makeText(AreaCodesActivity.this, "Codes not Found. Please Try Again!!!", Toast.LENGTH_SHORT).show();
            }

            // Hidden whatever the outcome, so a failed request does not leave the spinner visible.
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Uses the search box's window token; called when a country is picked so the keyboard does not
     * cover the list.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
