/*
 * Sends a typed text message to comma-separated numbers through the default SMS manager, and
 * contains helpers that turn semicolon-separated asset files into maps and SQL scripts. The
 * property loader fills mapProperty keyed by lowercase address, and the two SMS loaders fill
 * id-to-address maps. generateSQL then matches one of those maps against mapProperty, so
 * loadProperties must run before it or every address counts as unavailable. PaymentTask builds a
 * JSON card body on a background thread and posts it without waiting for the answer, which is only
 * logged.
 */
package tenant.ourproperty.com.ourtenant;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tenant.ourproperty.com.ourtenant.common.Common;

public class TestActivity extends AppCompatActivity {

    private TextView lblProperty, lblSMS1, lblSMS2, lblResult;

    /**
     * Keyed by lowercase address; values are Property objects stored as Object and cast back in
     * generateSQL.
     */
    HashMap<String, Object> mapProperty = new HashMap<String, Object>();
    /**
     * Both SMS maps go from an SMS log id to a normalized address; a repeated id keeps the last
     * line read.
     */
    HashMap<Integer, String> mapSMS1 = new HashMap<Integer, String>();
    HashMap<Integer, String> mapSMS2 = new HashMap<Integer, String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_sms);
        // Must follow setContentView, because initSMS looks its views up in that layout.
        initSMS();
    }


    //======= SMS Sending Start========//

    private EditText txtMobileNumbers;
    private EditText txtText;
    private Button btnSend;
    /**
     * Request code echoed back to onRequestPermissionsResult to identify this request.
     */
    private static final int PERMISSION_SEND_SMS = 1;

    private void initSMS() {
        txtText = (EditText) findViewById(R.id.txtText);
        txtMobileNumbers = (EditText) findViewById(R.id.txtMobileNumbers);
        btnSend = (Button) findViewById(R.id.btnSend);

        // Check if we have send SMS permission
        if (ActivityCompat.checkSelfPermission(TestActivity.this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so the button is wired either way; a send made without
            // the permission fails inside onClick and is shown through its catch block as a toast.
            ActivityCompat.requestPermissions(TestActivity.this,
                    new String[]{Manifest.permission.SEND_SMS}, PERMISSION_SEND_SMS);
        }
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SmsManager smsManager = SmsManager.getDefault();
                    // Numbers are split on bare commas with no trimming, so "a, b" yields " b"
                    // with a leading space. An empty entry, such as the one empty input gives, is skipped.
                    String mobileNumbers[] = txtMobileNumbers.getText().toString().split(",");
                    for (int idx = 0; idx < mobileNumbers.length; idx++) {
                        String MobileNumber = mobileNumbers[idx];
                        if (MobileNumber.isEmpty()) continue;
                        // Each number gets the same text; the null intents mean no sent or
                        // delivered callbacks are received.
                        smsManager.sendTextMessage(MobileNumber, null, txtText.getText().toString(), null, null);
                        Toast.makeText(getApplicationContext(), "Message Sent to:" + MobileNumber, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage().toString(),
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_SEND_SMS: {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // granted
                } else {
                    // not granted
                }
            }
        }
    }

    //======= SMS Sending End========//


    private void loadProperties() {
        // try-with-resources closes the asset reader even when a line fails to parse; the file is
        // read as UTF-8.
        try (BufferedReader input = new BufferedReader(new InputStreamReader(
                getResources().getAssets().open("property.txt"), "UTF-8"))) {
            // Cleared first so a repeated call starts over instead of mixing in old entries.
            mapProperty.clear();

            // Three fixed entries go in before the file is read; a file line with the same
            // lowercase address replaces them because put overwrites.
            Property prop = new Property();
            prop.id = 811268;
            prop.property_address1 = "4/3 southgate drive";
            prop.property_agent = 74651;
            mapProperty.put(prop.property_address1, prop);

            prop = new Property();
            prop.id = 466904;
            prop.property_address1 = "70 keats street";
            prop.property_agent = 74651;
            mapProperty.put(prop.property_address1, prop);

            prop = new Property();
            prop.id = 892636;
            prop.property_address1 = "19/18 altandi street";
            prop.property_agent = 74651;
            mapProperty.put(prop.property_address1, prop);

            String str = "";
            int i = 0;
            while ((str = input.readLine()) != null) {
                i++;
                if (i > 1) {
                    // Fields are id;address;agent;optional expiry. For example "5;12 Main St;7"
                    // gives id 5, address "12 main st", agent 7 and the default expiry. A line
                    // with fewer than three fields throws, the catch below ends the loop, and the
                    // entries read so far stay.
                    String arrTemp[] = str.split(";");
                    prop = new Property();
                    prop.id = Common.cint(arrTemp[0]);
                    // Lowercased so lookups match the lowercased addresses the SMS loaders
                    // produce.
                    prop.property_address1 = Common.cString(arrTemp[1]).toLowerCase();
                    prop.property_agent = Common.cint(arrTemp[2]);
                    if (arrTemp.length > 3) {
                        prop.property_expiry = Common.cString(arrTemp[3]);
                    }

                    mapProperty.put(prop.property_address1, prop);
                }
            }
        } catch (Exception ignord) {
        }
        // Runs after the catch, so the count is shown even when reading stopped early.
        lblProperty.setText("Properties count:" + mapProperty.size());
    }

    private void loadSMS1() {
        try (BufferedReader input = new BufferedReader(new InputStreamReader(
                getResources().getAssets().open("sms1.txt"), "UTF-8"))) {
            mapSMS1.clear();

            String str = "";
            int i = 0;
            while ((str = input.readLine()) != null) {
                i++;
                if (i > 1) {
                    String arrTemp[] = str.split(";");

                    int key = Common.cint(arrTemp[0]);
                    // Keeps only the part of the second field before the first ", ", then trims,
                    // lowercases and drops double quotes. For example "\"12 Main St, Suburb\""
                    // becomes "12 main st".
                    str = Common.cstring(Common.cString(arrTemp[1]).split(", ")[0]);
                    str = str.trim().toLowerCase().replace("\"", "");
                    mapSMS1.put(key, str);
                }
            }
        } catch (Exception ignord) {
        }
        lblSMS1.setText("SMS1 count:" + mapSMS1.size());
    }

    /**
     * Same parsing as loadSMS1, reading sms2.txt into mapSMS2.
     */
    private void loadSMS2() {
        try (BufferedReader input = new BufferedReader(new InputStreamReader(
                getResources().getAssets().open("sms2.txt"), "UTF-8"))) {
            mapSMS2.clear();

            String str = "";
            int i = 0;
            while ((str = input.readLine()) != null) {
                i++;
                if (i > 1) {
                    String arrTemp[] = str.split(";");

                    int key = Common.cint(arrTemp[0]);
                    str = Common.cstring(Common.cString(arrTemp[1]).split(", ")[0]);
                    str = str.trim().toLowerCase().replace("\"", "");

                    mapSMS2.put(key, str);
                }
            }
        } catch (Exception ignord) {
        }
        lblSMS2.setText("SMS2 count:" + mapSMS2.size());
    }

    /**
     * Returns a text summary of matched and unmatched addresses and, as a side effect, appends
     * update and select scripts to files. For example a map with one matching and one unknown
     * address gives Available:1, NotAvailable:1 and lists the unknown address.
     */
    private String generateSQL(String type, HashMap<Integer, String> list) {
        String sqlUpdteScript = "";
        String strSQL = "", strTemp = "\n";
        int available = 0, notAvailable = 0;
        String strSelect="";
        for (Map.Entry<Integer, String> sms : list.entrySet()) {
            int id = Common.cint(sms.getKey());
            String smsPropertyAddress = Common.cstring(sms.getValue());
            // Exact string match, so the loaders' normalization must agree with the property keys.
            if (mapProperty.containsKey(smsPropertyAddress)) {
                Property prop = new Property();
                prop = (Property) mapProperty.get(smsPropertyAddress);

                available++;
                // Matched ids are comma-joined, so 5 then 9 gives "5,9". Map iteration order
                // decides the sequence. With no match, no select is written.
                if (strSelect.isEmpty()) {
                    strSelect = String.valueOf(id);
                } else {
                    strSelect = strSelect + "," + String.valueOf(id);
                }

                // One update per matched SMS id, setting the property's id and agent.
                sqlUpdteScript = sqlUpdteScript +
                        "update jos_jentla_sms_log set content_id = " + prop.id + ", agent_id=" + prop.property_agent +
                        " where id=" + id + ";\n";

            } else {
                notAvailable++;
                strTemp = strTemp + "\t" + smsPropertyAddress + "\n";
            }
        }
        strSQL = "\n\nType:" + type +
                "\n\t Available:" + available +
                "\n\t NotAvailable:" + notAvailable +
                "\n\t Unavailable Properties:\n " +
                "\t------------------------" + strTemp;


        try {
            //write sql update
            String filePath = Common.FILES_PATH + "sms_sql_update.txt";
            // Opened in append mode, so repeated runs accumulate statements in the same file.
            FileOutputStream writer = new FileOutputStream(filePath, true);
            // Written even when nothing matched, in which case zero bytes are appended.
            writer.write(sqlUpdteScript.getBytes());
            writer.close();

            //write sql select
            if (!strSelect.isEmpty()) {
                sqlUpdteScript = "select id,content_id,agent_id from jos_jentla_sms_log where id in (" + strSelect + ");\n";
                filePath = Common.FILES_PATH + "sms_sql_select.txt";
                writer = new FileOutputStream(filePath, true);
                writer.write(sqlUpdteScript.getBytes());
                writer.close();
            }
        } catch (Exception e) {
        }
        // The summary is returned even when a file write failed, because that catch is empty.
        return strSQL;
    }

    /**
     * Plain holder; a field absent from the file keeps the default shown here.
     */
    private class Property {
        int id = 0;
        String property_address1 = "";
        int property_agent = 0;
        String property_expiry = "0000-00-00 00:00:00";
    }


    /**
     * Background task that serializes a card to JSON and posts it to a tokenize endpoint; the HTTP
     * result never reaches onPostExecute.
     */
    public class PaymentTask extends AsyncTask<Void, Void, Boolean> {

        private String errorMessage = "";
        private String response = "";

        public PaymentTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs the given request synchronously and returns its JSON only on success; any exception
         * is logged and null is returned.
         */
        public JSONObject parseResponse(ANRequest anRequest) {

            // The request runs in this thread, so its answer is here when this method returns; an
            // error answer leaves null.
            final JSONObject[] response = {null};

            try {

                ANResponse<JSONObject> answer = anRequest.executeForJSONObject();
                if (answer.isSuccess()) {
                    response[0] = answer.getResult();
                }

            } catch (Exception exception) {
                Log.d("InegraPayment", "Exception : " + exception.getMessage());
            }

            return response[0];
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String appKey = "YOUR_BUSINESS_ID";
            String cardNumber = "4111111111111111";
            String cardHolder = "TEST CARD";
            String expMonth = "10";
            String expYear = "2028";
            String cardSecurityCode = "123";

            Map<String, Object> validationObj = new HashMap<>();
            Map<String, Object> paymentCard = new HashMap<>();

            //# # # # # # #  Card # # # # # # # #
            paymentCard.put("CardNumber", cardNumber);
            paymentCard.put("CardholderName", cardHolder);
            paymentCard.put("ExpiryYear", expYear);
            paymentCard.put("ExpiryMonth", expMonth);
            paymentCard.put("Ccv", cardSecurityCode);
            // Gson turns the nested map into {"Card":{...}} with the card fields inside.
            validationObj.put("Card", paymentCard);
            // The Gson text is parsed back into a JSONObject because addJSONObjectBody takes that
            // type.
            String jsonReq = new Gson().toJson(validationObj);

            try {
                // Tokenize Card
                AndroidNetworking.post("https://sandbox.rest.paymentsapi.io/businesses/" + appKey + "/services/tokenize-card")
                        .addJSONObjectBody(new JSONObject(jsonReq)) // posting json
                        .setPriority(Priority.HIGH)
                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                    // Called later, after doInBackground has returned; it only logs the response.
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("JSONRESPONSE==", response.toString());
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.v("JSON_Error==", error.toString());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always true, because the request above is asynchronous and its outcome is known only
            // in the listener.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean restSuccess) {
        }
    }
}
