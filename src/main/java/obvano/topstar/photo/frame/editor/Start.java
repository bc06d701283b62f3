/*
 * Shows a start layout, then after 100 ms opens MainActivity and, while a stored launch counter is
 * at most 1, sends the device's ANDROID_ID and app_id to a server on a background task. The
 * counter is raised by one each time that task finishes, whether or not the request worked. The
 * activity finishes itself at once.
 */
package obvano.topstar.photo.frame.editor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class Start extends Activity {

 int val;
 String deviceId;
 SharedPreferences preferences;
 /**
  * Sent as the app_id query parameter next to the device id.
  */
 String app_id="YOUR_APP_ID";
   /** Called when the activity is first created. */
   

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.start);

       preferences = PreferenceManager.getDefaultSharedPreferences(this);
       deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
       
       Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable(){
       public void run(){
     
    	   Intent st=new Intent(Start.this,MainActivity.class);
    	   startActivity(st);
    	   // register the device only on the first couple of launches
    	   if(preferences.getInt("Flower_Photo_Frame(TopStar)",0) <= 1)
           {   
    	   // The counter is 0 when absent, so sends happen while it reads 0 and then 1, and stop
    	   // once it reaches 2.
    	   new sendIdOnOverServer().execute();	  
           }
         }     
       }, 100); 
   
       

        // Finishing here does not cancel the posted runnable, which still fires after 100 ms.
        finish();


    }
   
   
   public class sendIdOnOverServer extends AsyncTask<String, Void, String>
   {
       @Override
       protected void onPreExecute() {
       }
        
       @Override
       protected String doInBackground(final String... args) {             
        
        try{
   
            HttpParams httpParams = new BasicHttpParams();
            HttpClient client = new DefaultHttpClient(httpParams);
    
            String url = "http://appserver.example/GCM/gcm.php?&regID="+deviceId+"&app_id="+app_id;

        Log.i("Send URL:", url);
        HttpGet httpGet = new HttpGet(url);

        HttpResponse response = client.execute(httpGet);
        BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
        String line = "";
        // The response body is only logged; its content is not used.
        while ((line = rd.readLine()) != null) {
       Log.d("****Status Log***", "Webservice: " +line);           

               }
        rd.close();
        client.getConnectionManager().shutdown();
          }
        catch(Exception e)
        {
         // Failures are logged and swallowed, so null is returned and onPostExecute still runs.
         e.printStackTrace();
        } 
           return null;
       }
        
       @Override
       protected void onPostExecute(String strFromDoInBg) {
           
           // Re-reads the stored value, so 0 becomes 1 and 1 becomes 2.
           val = preferences.getInt("Flower_Photo_Frame(TopStar)",0) + 1;
           SharedPreferences.Editor editor = preferences.edit();
           editor.putInt("Flower_Photo_Frame(TopStar)", val);
           editor.apply();
       }
   }
}
