/*
 * Static helpers with no shared state. Some build date and time strings from the device clock in
 * the default time zone. Others check connectivity, send form-encoded or SOAP XML POST requests,
 * turn JSON into products, download a file and open a PDF viewer. The network calls flow one way:
 * the SOAP variant of CallService calls CallSoapService for the raw body, and both CallService
 * variants then pass that body to parseXMLForTag, which returns only the text of the first element
 * with the requested tag.
 */
package com.cytevik.chetaknewyork.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cytevik.chetaknewyork.model.Product;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Utility {

	/**
	 * Checks whether the given string is null or blank.
	 */
	public static boolean isEmpty(String str) {
		// The null test runs first and short-circuits, so trim is never called on null; a string
		// of only spaces or tabs also counts as empty.
		return null == str || "".equals(str.trim());
	}
	
	public static String getTodaysDate(){
		Calendar mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added to get the calendar month from 1 to 12.
		int monthOfYear = (mCalendar.get(Calendar.MONTH) + 1);
		int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
		
		// Packs the date into one number as year, month and day digits; for example, month 3 and
		// day 7 contribute 307, giving an eight-digit value for any four-digit year.
		int date = ((year * 10000) + (monthOfYear * 100) + dayOfMonth);
		
		Log.w("DATE:",String.valueOf(date));
		return String.valueOf(date);

	}
	
	/**
	 * Calendar.add carries into months and years, so adding 5 days to the 28th of a 30-day month
	 * lands on the 3rd of the next month; a negative count moves backwards.
	 */
	public static Date addDaystoDate(Date CurrentDate, int daysToBeAdd){
        Calendar c = Calendar.getInstance();
        c.setTime(CurrentDate);
        c.add(Calendar.DATE, daysToBeAdd);
        Date newDate = c.getTime();
        Log.w("DATE:",String.valueOf(c.getTime()));
        return newDate;
    }
	
	public static String getDateBeforeTwoDays() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -2);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		StringBuilder sb = new StringBuilder();
		// Fields are not zero-padded and the order is day, month, year, so day 5 of month 3 starts
		// the string with "5/3/".
		sb.append(day
				+ "/" + (month + 1) + "/" + year);
		
		Log.d("getDateBeforeTwoDays", "getDateBeforeTwoDays "+ sb.toString());
		return  sb.toString();
	}
	
	public static String getCurrentTime(){
		Calendar mCalendar = Calendar.getInstance();
		
		int hourofday = mCalendar.get(Calendar.HOUR_OF_DAY) * 10000;
		int minute = mCalendar.get(Calendar.MINUTE) * 100;
		int seconds = mCalendar.get(Calendar.SECOND );
		
		// Packs the time as hours, minutes and seconds digits without padding, so 09:05:07 becomes
		// 90507 and a time in the first hour after midnight has at most four digits.
		int time = hourofday+minute+seconds;
		
		Log.w("TIME:",String.valueOf(time));
		return String.valueOf(time);	
	}
	
	public static String getDateCurrentTimeZone(long timestamp) {
	    try{
	    Calendar calendar = Calendar.getInstance();
	    TimeZone tz = TimeZone.getDefault();
	    // The timestamp is taken as seconds since the epoch and converted to milliseconds.
	    calendar.setTimeInMillis(timestamp * 1000);
	    // The default zone's offset is looked up for that exact instant, so daylight saving at
	    // that moment is included.
	    calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // The zone offset is already added above, so the shifted time is formatted as UTC.
	    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	    Date currenTimeZone = calendar.getTime();
	    Log.d("currenTimeZone", "currenTimeZone == " + sdf.format(currenTimeZone));
	    return sdf.format(currenTimeZone);
	    }catch (Exception e) {
	    }
	    // Reached only when an exception was swallowed above, so callers get an empty string
	    // instead of an error.
	    return "";
	}
	
	public static String getCurrentTimeStamp(){
		Calendar mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int day = mCalendar.get(Calendar.DATE);

		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);//24 HOUR
		int min = mCalendar.get(Calendar.MINUTE);
		int sec = mCalendar.get(Calendar.SECOND);
		
		StringBuilder sb = new StringBuilder();
		// Same unpadded day/month/year order as the other helpers, plus a 24-hour time, so 9:05:07
		// prints as "9:5:7".
		sb.append(day+"/"+(month+1)+"/"+year+ " " + hour+":"+min+":"+sec);
		
		Log.d("getCurrentTimeStamp", "getCurrentTimeStamp "+ sb.toString());
		
		return sb.toString();
	}
	
public static String getCurrentTimeStampString(){
		
		Calendar mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int day = mCalendar.get(Calendar.DATE);

		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);//24 HOUR
		int min = mCalendar.get(Calendar.MINUTE);
		int sec = mCalendar.get(Calendar.SECOND);
		
		StringBuilder sb = new StringBuilder();
		
		// Same fields as getCurrentTimeStamp, but every separator is an underscore.
		sb.append(day+"_"+(month+1)+"_"+year+ "_" + hour+"_"+min+"_"+sec);
		
		Log.d("getCurrentTimeStamp", "getCurrentTimeStamp "+ sb.toString());
		
		return sb.toString();
	}

	public static String getTodayDate() {

		Calendar mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int day = mCalendar.get(Calendar.DATE);
		// Same day/month/year format as getDateBeforeTwoDays, but for today and without logging.
		String date = day + "/" + (month + 1) + "/" + year;
		return "" + date;

	}
	
	public static boolean isConnectingToInternet(Context mContext){
        try{
            ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(
            		mContext.CONNECTIVITY_SERVICE);
                  if (connectivity != null)
                  {
                      // Returns true as soon as any listed network reports CONNECTED; a null
                      // manager, a null array, no connected entry or an exception all end in
                      // false.
                      android.net.NetworkInfo[] info = connectivity.getAllNetworkInfo();
                      if (info != null)
                          for (int i = 0; i < info.length; i++)
                              if (info[i].getState() == NetworkInfo.State.CONNECTED)
                              {
                                  return true;
                              }
 
                  }
        }catch(Exception e){
        	Log.d("Exception", " e "+e.getMessage());
        	// A failure is logged and shown as a long toast, and the method then falls through to
        	// return false.
        	Toast.makeText(mContext, " Acme isConnectingToInternet "+ e.getMessage(), Toast.LENGTH_LONG).show();
        }
          return false;
}
	
	  /**
	   * Sends the pairs as a UTF-8 form body with 60-second connect and read timeouts. Unlike the
	   * SOAP variant, every exception propagates to the caller.
	   */
	  public static String CallService(String url, List<NameValuePair> nPairs) throws Exception {
	        BasicHttpParams httpParameters = new BasicHttpParams();
	        long startTime = System.currentTimeMillis();
	        // Set the timeout in milliseconds until a connection is established.
	        int timeoutConnection = 60*1000;
	        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	        // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
	        int timeoutSocket = 60*1000;
	        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	        HttpClient httpClient = new DefaultHttpClient(httpParameters);
	        HttpPost httpPost = new HttpPost(url);

	        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        httpPost.setEntity(new UrlEncodedFormEntity(nPairs, "UTF-8"));
	        
	        HttpResponse response = httpClient.execute(httpPost);         
	        BufferedReader reader = new BufferedReader(new InputStreamReader(
	                response.getEntity().getContent()));
	        
	        String line = "";
	        String result = "";
	        
	        // readLine drops line terminators, so a multi-line body is joined into one line before
	        // XML parsing.
	        while ((line = reader.readLine()) != null) {
	        	result += line;
	        }
	        
        	// The body can hold a session key (CheckLogin), so only its length is logged.
        	Log.d("result", "result length "+result.length());
            // The body must be XML; the caller receives the text of its first "string" element,
            // not the raw response.
            String result1 = parseXMLForTag(result, "string");

	        // Shutdown comes after the body has been fully read, because the reader streams from a
	        // connection the manager owns.
	        httpClient.getConnectionManager().shutdown();
	        Log.d("jsonString  " , url
	                + " url time in milliseconds: "
	                + (System.currentTimeMillis() - startTime));
	        return result1;
	    } 
	
	/**
	 * Never throws: each failure is logged and the initial empty string is returned, so an empty
	 * result can mean a network, parse or missing-tag failure.
	 */
	public static String CallService(String url, final String soapDocument,final String responseTag) {
		String jsonString = "";
		String responceData = "";
	    try
	    {
	    	Log.d("(String)params[0]", " (String)params[0] == - -= == = \n "+url);
	    	Log.d("(String)params[1]", " (String)params[1] == - -= == = \n "+responseTag);
	    	
	    	// Network and XML errors from these two calls are caught by the handlers below, with
	    	// the specific types matched before the general Exception.
	    	responceData = CallSoapService(url, soapDocument);
	    	
	    	Log.d("responceData", " responceData == - -= == = \n " + responceData);
	    	jsonString = parseXMLForTag(responceData, responseTag);
	    	
	    	Log.d("jsonString", "jsonString "+jsonString);
	    	
    		Log.d("doInBackground", " doInBackground -- doInBackground ");
	    }
	    catch (HttpHostConnectException e) {
	    	Log.d("Exception", "HttpHostConnectException Exception"
	                + e.getMessage());
	    } catch (SocketException se) {
	    	Log.d("Exception", "SocketException Exception"
	                + se.getMessage());
	    } catch (ParserConfigurationException pce) {
	    	Log.d("Exception", "SocketException Exception"
	                + pce.getMessage());
	    } catch (org.xml.sax.SAXException e) {
	    	Log.d("Exception", "SAXException Exception"
	                + e.getMessage());
	    }
	    catch (Exception e) {
	    	Log.d("Exception", "Exception Exception"
                    + e.getMessage());
	    }

	    return jsonString;
	}
	
	/**
	 * Posts the SOAP envelope as text/xml using default client parameters, so no timeouts are set
	 * here, and returns the raw body with its lines joined.
	 */
	public static String CallSoapService(String url, final String soapDocument)
		    throws ClientProtocolException, IOException
		{
		
			
			Log.d("CallSoapService", "CallSoapService CallSoapService...");
		final DefaultHttpClient httpClient = new DefaultHttpClient();

		final HttpPost request = new HttpPost(url);
		request.setHeader("Content-Type", "text/xml");
		
		request.setEntity(new StringEntity(soapDocument));
		final HttpResponse localHttpResponse = httpClient.execute(request);		
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				localHttpResponse.getEntity().getContent()));
		
		String line = "";
		String result = "";
		while ((line = reader.readLine()) != null) {
			result += line;
		}
		
		// Closed only after the whole body has been read into result.
		httpClient.getConnectionManager().shutdown();
		return result;
		}
	
	
	
	 /**
	  * Parses the whole string into a DOM tree held in memory.
	  */
	 public static String parseXMLForTag(String xmlResponse, String tagName)  throws ParserConfigurationException,
     SAXException, IOException  {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not expand entity references from the response document
		dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(xmlResponse));
        Document doc = db.parse(is);
        // getElementsByTagName searches in document order, and item(0) is the first match;
        // getTextContent joins all descendant text. If no element matches, item(0) is null and
        // this line throws NullPointerException.
        String text = doc.getElementsByTagName(tagName).item(0).getTextContent();  
        return text;
	}
	 
	 /**
	  * Wraps a single key/value pair in a one-element array, so ("a", "b") yields [{"a":"b"}].
	  */
	 public static String createJsonString(String tagName, String tagvalue) throws JSONException {
	        JSONArray jsonArray = new JSONArray();
	        
	        JSONObject jsonObj = new JSONObject();
            jsonObj.put(tagName, tagvalue);
            jsonArray.put(jsonObj);
	        
	        return jsonArray.toString();
	    }
	 
	 
	 public static Date parseDate(String date, String DATEFORMAT) throws ParseException {
	        // The pattern uses the default locale and time zone; parsing throws ParseException
	        // when the start of the text does not match it.
	        return new SimpleDateFormat(DATEFORMAT).parse(date);
	    }
	 
	public static String formateDate(Date date, String DATEFORMAT) throws ParseException {
		return new SimpleDateFormat(DATEFORMAT).format(date);
	}
	/**
	 * Returns the integer mean of comma-separated whole numbers: "2,3,5" sums to 10, and 10 / 3
	 * gives 3. Spaces or empty entries make Integer.parseInt throw NumberFormatException.
	 */
	public static int parseQuantity(String quantity) throws ParseException {
		
		String wordQuantityArray[] = quantity.split(",");
		int quantityCount = 0, value = 0;
		for (quantityCount = 0; quantityCount < wordQuantityArray.length; quantityCount++) {
			String wordQuantity = wordQuantityArray[quantityCount];	        
	        value = value+Integer.parseInt(wordQuantity);	        
		}
		// After the loop quantityCount equals the number of parts. It is zero only when split
		// returns no parts, as for the input ",", and then 0 is returned.
		if (quantityCount != 0) {
			value = value / quantityCount;
		}
		return value;		
	}
	 
	 public static ArrayList<Product> jsonToList(JSONArray jsonArray){
	    	ArrayList<Product> products = new ArrayList<Product>();
	    	
	    	// Each element is read by fixed keys in the order the Product constructor takes them;
	    	// the casts require exact JSON types, such as an Integer for "id" and a Boolean for
	    	// "deal".
	    	for(int i = 0; i < jsonArray.length(); i++){
	    		JSONObject json_data = null;
	    		try {
	    			json_data = jsonArray.getJSONObject(i);
	    			Product product = new Product(
	    					(Integer) json_data.get("id"),
	    					(String) json_data.get("SortBNo"),
	    					(String) json_data.get("UPC"),
	    					(String) json_data.get("Groupitem"),
	    					(String) json_data.get("Name"),
	    					(String) json_data.get("Item_No"),
	    					(String) json_data.get("Aisle_name"),
	    					(String) json_data.get("Section_name"),
	    					(String) json_data.get("Description1"),
	            		    (String) json_data.get("Brand_Name"),
	            		    (String) json_data.get("Def_quantity"),
	            		    (String) json_data.get("Monthly"),
	            		    (String) json_data.get("Yearly"),
	     	                (String) json_data.get("Quantity"),
	     	               (Integer) json_data.get("clicked"),
	     	                (String) json_data.get("Weight_lb"),
		                    (String) json_data.get("Def_unit"),
		                    (Boolean) json_data.get("deal"),
		                    (String) json_data.get("dealString")
	     	        	);		    			
					products.add(product);
					Log.d("createProduct ", " createProduct = "+ product.getId());
				} catch (JSONException e) {
					Log.d("CPS JSONException", " JSONException --> "+e.getMessage() +json_data);
				}
	    	}
	    	return products;
	    }
	
	 
	 public static void DownloadFile(String fileURL, File directory) {
	        try {
	        	Log.d("fileURL", "fileURL -- "+ fileURL);
	            // The File passed as directory is opened as the output file itself and is created
	            // or truncated before any network access.
	            FileOutputStream f = new FileOutputStream(directory);
	            URL u = new URL(fileURL.trim());
	            HttpURLConnection c = (HttpURLConnection) u.openConnection();
	            c.connect();
	            InputStream in = null;
	            in = new BufferedInputStream(u.openStream());
	            byte[] buffer = new byte[1024];
	            int len1 = 0;
	            // Copies in 1 KB chunks until read returns -1 at end of stream.
	            while ((len1 = in.read(buffer)) > 0) {
	                f.write(buffer, 0, len1);
	            }
	            f.flush();
	            f.close();
	            in.close();

	        } catch (Exception e) {
	            // Every failure is only printed, so callers cannot tell whether the file was
	            // written.
	            e.printStackTrace();
	           
	        }
	    }
	 
	 public static void showPdf(Context mContext, String fileURL){
			
			// fileURL is used as a file name relative to a "pdf" folder inside the public
			// Downloads directory.
			File file = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS)+"/pdf/"+fileURL);

	        PackageManager packageManager = mContext.getPackageManager();
	        Intent testIntent = new Intent(Intent.ACTION_VIEW);
	        testIntent.setType("application/pdf");
	        packageManager.queryIntentActivities(testIntent,
	                PackageManager.MATCH_DEFAULT_ONLY);
	        Intent intent = new Intent();
    		intent.setAction(Intent.ACTION_VIEW);
    		intent.setDataAndType(Uri.fromFile(file),
    				"application/pdf");
    		// startActivity throws ActivityNotFoundException when no installed app handles
    		// application/pdf.
    		mContext.startActivity(intent);
	    }
	
		/**
		 * Capitalizes the first character of the string.
		 * 
		 * @param str
		 *            String to capitalize
		 * @return Capitalized String
		 */
		public static String capitalize(String str) {
			// Only the first character changes, so "abc" becomes "Abc"; an empty string makes
			// charAt(0) throw StringIndexOutOfBoundsException.
			return Character.toUpperCase(str.charAt(0)) + str.substring(1);

		}
		
		public static Date parseDateSimple(String eventDate,String eventTime) throws ParseException {
			
			// Despite the names, eventTime is the pattern and eventDate is the text parsed with
			// it.
			SimpleDateFormat df = new SimpleDateFormat(eventTime);
			Calendar cal =Calendar.getInstance(TimeZone.getDefault());
			// Passing the parsed Date through the Calendar returns the same instant unchanged.
			cal.setTime(df.parse(eventDate));
			return  cal.getTime();
	        
	    }		
}
