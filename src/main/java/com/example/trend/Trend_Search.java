/*
 * Runs a search screen that looks up records from a SOAP web service either by number or by name
 * and shows the first match in seven text views. A radio group picks which input field is visible.
 * The search button reads both fields and starts a background task for the checked button. Each
 * task's doInBackground calls invoke_TrendNumber or invoke_TrendName, which store the raw reply in
 * a static string. onPostExecute then parses that string with Gson as a String array and splits
 * each entry on '#'. Typing in the name field starts a third task that loads the suggestion
 * dropdown from the same name call.
 */
package com.example.trend;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import main.muawya.gisapp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Views, parse results and the Gson instance are kept in fields shared by the listeners and the
 * three inner AsyncTask classes. Every onPostExecute that writes them runs on the UI thread.
 */
public class Trend_Search extends Activity {

	Spinner SpinnerData;
	String  strAutolist[];
	/**
	 * TrendAutolist is the last parsed suggestion reply. TrendAutolistNo and TrendAutolistNa hold,
	 * at the same index, the first and second '#'-separated fields of each entry.
	 */
	String  TrendAutolist[], TrendAutolistNo[] , TrendAutolistNa[];
	String Nom;
	EditText TrendNum_txt;
	/**
	 * Check_List holds the last parsed search reply and Trendlist the fields of the entry being
	 * split; the number and name tasks both overwrite them.
	 */
	String Check_List[],Str_List[],Trendlist[]; 
	String CheckNumber_str,CheckName_str,CheckSponsorshipbond_str,CheckCopyPrice_str,
	CheckQualification_str,CheckSellDate_str,CheckDeliverDate_str,CheckStatus_str;
	ProgressDialog progress;

	// Namespace of the Webservice - can be found in WSDL
	private final String NAMESPACE ="http://tempuri.org/";
	// Webservice URL - WSDL File location
	private final String URL ="http://tenders.example/WebService/TrendWebService.asmx";
	/**
	 * Not used alone: each invoke method appends the web method name to it to form the SOAP
	 * action, for example SOAP_ACTION + "GetTenderInfoNum".
	 */
	private final String SOAP_ACTION ="http://tempuri.org/";
	/**
	 * These are static, so every instance of the activity shares them. Each holds its method's
	 * last response, or null when that call failed, so onPostExecute never parses an earlier one.
	 */
	private static String  responseJSONNumber, responseJSONName;
	/**
	 * One Gson instance serves all three onPostExecute methods, which all run on the UI thread.
	 */
	Gson gson = new Gson();
	RadioButton NumbRa,NamRa ;
	private ArrayAdapter<String> autoCompleteAdapter;
	private AutoCompleteTextView autoComplete;
	/**
	 * Text of the number field and of the name field, captured when the search button is clicked.
	 */
	private String CheckVall,CheckVallName;
	private String TAG ="PGGURU";
	ProgressBar pg;
	String[] list,listNo;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_trend);

		// Made visible by the two search tasks in onPreExecute and hidden again on every outcome
		// of their onPostExecute.
		pg = (ProgressBar) findViewById(R.id.progressBar1);
		// Auto Complete Start
		autoCompleteAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line);

		// With notify-on-change set, each change to this adapter, such as the clear() in
		// textChecker, refreshes the view it is attached to.
		autoCompleteAdapter.setNotifyOnChange(true);
		autoComplete = (AutoCompleteTextView) findViewById(R.id.TrendNameAuto_Txt);
		// The dropdown filters only after three typed characters, but textChecker still starts a
		// web lookup on every single edit.
		autoComplete.setThreshold(3);
		autoComplete.setAdapter(autoCompleteAdapter);
		// Each change to the name text starts an AsyncTrendAutoWSCall with the whole current text.
		autoComplete.addTextChangedListener(textChecker);

		RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);  
		NumbRa = (RadioButton) findViewById(R.id.NumberRadiobtn);
		NamRa = (RadioButton) findViewById(R.id.NameRadiobtn);
		TrendNum_txt = (EditText) findViewById(R.id.TrendNumber_Txt);

		// Shows exactly one of the two inputs: the number field for NumbRa, the auto-complete name
		// field for NamRa. If neither is checked, visibility is left as it was.
		RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener
		= new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (NumbRa.isChecked()) {	
					TrendNum_txt.setVisibility(View.VISIBLE);
					autoComplete.setVisibility(View.GONE);
				}else if(NamRa.isChecked()){
					TrendNum_txt.setVisibility(View.GONE);
					autoComplete.setVisibility(View. VISIBLE);
				}				
			}			
		};

		rg.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener);

		// On click, the handler re-reads the views, captures both field texts, and runs the task
		// that matches the checked radio button.
		ImageButton Search_btn = (ImageButton)findViewById(R.id.TrendNumber_btn); 
		Search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NumbRa = (RadioButton) findViewById(R.id.NumberRadiobtn);
				NamRa = (RadioButton) findViewById(R.id.NameRadiobtn);
				TrendNum_txt = (EditText) findViewById(R.id.TrendNumber_Txt);
				autoComplete = (AutoCompleteTextView) findViewById(R.id.TrendNameAuto_Txt);


				// New task objects are made on each click because an AsyncTask instance can be
				// executed only once; calling execute again would throw.
				AsyncTrendNumberWSCall trend = new AsyncTrendNumberWSCall();
				AsyncTrendNameWSCall trendName = new AsyncTrendNameWSCall();
				try{
				CheckVall = TrendNum_txt.getText().toString();
				CheckVallName = autoComplete.getText().toString();
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Error num", Toast.LENGTH_LONG).show();
					}

				// These are two separate ifs, so the checked state alone decides which request is
				// sent; with neither button checked, nothing is sent.
				if (NumbRa.isChecked()) {
					try{
						trend.execute(CheckVall);
						}catch(Exception e){}
					}
					 if(NamRa.isChecked()){
						 try{
							 trendName.execute(CheckVallName);
								}catch(Exception e){}
				}

			}
		});

	}
	/**
	 * On every edit the watcher clears the suggestions and starts a lookup for the full current
	 * text. Typing "Alp" one letter at a time starts three lookups, for "A", "Al" and "Alp". Each
	 * one, when it finishes, installs its own suggestion adapter.
	 */
	final TextWatcher textChecker = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			autoCompleteAdapter.clear();
			String txt=autoComplete.getText().toString();
			new AsyncTrendAutoWSCall().execute(txt);	
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Sends a SOAP 1.1 request with one string element, num_, to the web method methName and
	 * blocks until the reply arrives. Because it blocks, only doInBackground calls it; Android
	 * refuses network calls on the UI thread. The result goes to responseJSONNumber, not a return
	 * value.
	 */
	public void invoke_TrendNumber(String num_, String methName){
		// Create request    
		SoapObject request = new SoapObject(NAMESPACE, methName);
		// Property which holds input parameters
		// Create PropertyInfo object    
		PropertyInfo paramPI = new PropertyInfo();    
		paramPI.setName("num_");    
		paramPI.setValue(num_);   
		paramPI.setType(String.class);    
		// Add the property to request object
		request.addProperty(paramPI);    
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet mode makes ksoap2 encode the request the way .NET ASMX services expect, with the
		// parameter in the method's namespace.
		envelope.dotNet = true;
		// Set output SOAP object    
		envelope.setOutputSoapObject(request);    
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);    
		try {        // Invoke web service     
			androidHttpTransport.call(SOAP_ACTION + methName, envelope); 
			// Get the response 
			SoapPrimitive response =(SoapPrimitive) envelope.getResponse();    
			// Store the JSON response in the static variable
			responseJSONNumber = response.toString();    
		} catch (Exception e) {    
			// A transport error, or a result that is not a simple value and so fails the
			// SoapPrimitive cast, clears the static response.
			responseJSONNumber = null;
			e.printStackTrace();
		}

	}


	/**
	 * Same request shape as invoke_TrendNumber, but the element is named name_ and the reply goes
	 * to responseJSONName. The suggestion task and the name search both write and read that same
	 * field.
	 */
	public void invoke_TrendName(String name_, String methName){
		// Create request    
		SoapObject request = new SoapObject(NAMESPACE, methName);
		// Property which holds input parameters
		// Create PropertyInfo object    
		PropertyInfo paramPI = new PropertyInfo();    
		paramPI.setName("name_");    
		paramPI.setValue(name_);   
		paramPI.setType(String.class);    
		// Add the property to request object
		request.addProperty(paramPI);    
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		// Set output SOAP object    
		envelope.setOutputSoapObject(request);    
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);    
		try {        // Invoke web service     
			androidHttpTransport.call(SOAP_ACTION + methName, envelope); 
			// Get the response 
			SoapPrimitive response =(SoapPrimitive) envelope.getResponse();    
			// Store the JSON response in the static variable
			responseJSONName = response.toString();    
		} catch (Exception e) {    
			responseJSONName = null;
			e.printStackTrace();
		}

	}
	// Trend Names

	private class AsyncTrendAutoWSCall extends AsyncTask <String , Void, Void>{	 
		@Override
		protected void onPreExecute() {            
			Log.i(TAG, "onPreExecute");
		}
		@Override
		protected Void doInBackground(String... params) {            
			Log.i(TAG, "doInBackground");               
			// Calls the name web method with the text typed so far. The reply reaches
			// onPostExecute through responseJSONName, which is why the task's result type is Void.
			invoke_TrendName(params[0],"GetTenderInfoName");
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {            
			Log.i(TAG, "onPostExecute");	            
			// The suggestion list and the name search both call GetTenderInfoName and share the
			// static responseJSONName, so this parser reads each entry as number#name, as the
			// name search does. For example, "17#Alpha" gives the number "17" and the name
			// "Alpha".
			TrendAutolist = gson.fromJson(responseJSONName, String[].class);
			// No response received
			if (TrendAutolist == null) {
				// Gson returns null for null input, so a failed call returns early and leaves the
				// dropdown showing its previous suggestions.
				return;
			}
			// Both arrays have one slot per reply entry; a reply of three entries gives three
			// numbers and three names.
			TrendAutolistNo = new String[TrendAutolist.length];
			TrendAutolistNa = new String[TrendAutolist.length];

			for(int i = 0; i< TrendAutolist.length;i++) {           	            
				strAutolist = TrendAutolist[i].split("#");
				TrendAutolistNo[i] = strAutolist[0];
				TrendAutolistNa[i] = strAutolist[1];
			}

			// Only the names are offered in the dropdown. This new adapter replaces the one set in
			// onCreate, so later clear() calls in textChecker act on the original adapter, not on
			// this one.
			ArrayAdapter<String> TrendAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, TrendAutolistNa);
			autoComplete.setAdapter(TrendAdapter);
		}
		@Override
		protected void onProgressUpdate(Void... values) {            
			Log.i(TAG, "onProgressUpdate");
		}        
	}
	/**
	 * Full search by name: runs the same web method as the suggestion task, then fills the detail
	 * views from the reply.
	 */
	private class AsyncTrendNameWSCall extends AsyncTask <String , Void, Void>{	 
		@Override
		protected void onPreExecute() {            
			Log.i(TAG, "onPreExecute");
			// onPostExecute hides the bar again, whatever the reply.
			pg.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(String... params) {            
			Log.i(TAG, "doInBackground");               
			invoke_TrendName(params[0],"GetTenderInfoName");
			return null;
		}
		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(Void result) {            
			Log.i(TAG, "onPostExecute");	            
			Check_List = gson.fromJson(responseJSONName, String[].class);
			// No response received
			if (Check_List == null) {
				// A null parse means the call failed or returned nothing. The progress bar is
				// hidden before returning so it does not stay on screen.
				pg.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), "Error Excute", Toast.LENGTH_LONG).show();
				return;
			}
			// Eight parallel arrays: index i in each holds one field of reply entry i.
			String[] CheckNumber_List = new String[Check_List.length];
			String[] CheckName_List = new String[Check_List.length];
			String[] CheckSponsorshipbond_List = new String[Check_List.length];
			String[] CheckCopyPrice_List = new String[Check_List.length];
			String[] CheckQualification_List = new String[Check_List.length];
			String[] CheckSellDate_List = new String[Check_List.length];
			String[] CheckDeliverDate_List = new String[Check_List.length];
			String[] CheckStatus_List = new String[Check_List.length];
			// Any entry with fewer than eight fields, or an empty reply array (which fails at
			// index 0), throws inside this block. The catch then hides the progress bar and shows
			// the error toast.
			try {
				for(int i = 0; i< Check_List.length;i++) {           	            
					// Each entry must have at least eight fields, e.g. "a#b#c#d#e#f#g#h" gives
					// indexes 0 to 7. split drops trailing empty strings, so an entry whose last
					// field is empty yields only seven fields and throws.
					Trendlist = Check_List[i].split("#");
					//  [0],[1],[2],[3],[4],[5],[6],[7]
					CheckNumber_List[i] = Trendlist[0];
					CheckName_List[i] = Trendlist[1];
					CheckSponsorshipbond_List[i] = Trendlist[2];
					CheckCopyPrice_List[i] = Trendlist[3];
					CheckQualification_List[i] = Trendlist[4];
					CheckSellDate_List[i] = Trendlist[5];
					CheckDeliverDate_List[i] = Trendlist[6];
					CheckStatus_List[i] = Trendlist[7];

				}				 
				// Every entry is split, but only entry 0 is displayed, and its number field is not
				// shown.
				TextView txt1 = (TextView)findViewById(R.id.textView1);
				txt1.setText(CheckName_List[0]);
				TextView txt2 = (TextView)findViewById(R.id.textView2);
				txt2.setText(CheckSponsorshipbond_List[0]);
				TextView txt3 = (TextView)findViewById(R.id.textView3);
				txt3.setText(CheckCopyPrice_List[0]);
				TextView txt4 = (TextView)findViewById(R.id.textView4);
				txt4.setText(CheckQualification_List[0]);
				TextView txt5 = (TextView)findViewById(R.id.textView5);
				txt5.setText(CheckSellDate_List[0]);
				TextView txt6 = (TextView)findViewById(R.id.textView6);
				txt6.setText(CheckDeliverDate_List[0]);
				TextView txt7 = (TextView)findViewById(R.id.textView7);
				txt7.setText(CheckStatus_List[0]);
				pg.setVisibility(View.INVISIBLE);
			}catch (Exception e) {
				pg.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), "Error Excute", Toast.LENGTH_LONG).show();
			}
			
		}
		@Override
		protected void onProgressUpdate(Void... values) {            
			Log.i(TAG, "onProgressUpdate");
		}        
	}

	//Trend Numbers
	private class AsyncTrendNumberWSCall extends AsyncTask <String , Void, Void>{	 
		@Override
		protected void onPreExecute() {            
			Log.i(TAG, "onPreExecute");
			pg.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(String... params) {            
			Log.i(TAG, "doInBackground");               
			// Sends the typed number to GetTenderInfoNum; the reply lands in responseJSONNumber,
			// which onPostExecute parses exactly as the name search parses its reply.
			invoke_TrendNumber(params[0],"GetTenderInfoNum");
			return null;
		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(Void result) {            
			Log.i(TAG, "onPostExecute");	            
			// From here on the logic matches AsyncTrendNameWSCall.onPostExecute, so a change to
			// the entry format must be made in both places.
			Check_List = gson.fromJson(responseJSONNumber, String[].class);
			// No response received
			if (Check_List == null) {
				pg.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), "Error Excute", Toast.LENGTH_LONG).show();
				return;
			}
			String[] CheckNumber_List = new String[Check_List.length];
			String[] CheckName_List = new String[Check_List.length];
			String[] CheckSponsorshipbond_List = new String[Check_List.length];
			String[] CheckCopyPrice_List = new String[Check_List.length];
			String[] CheckQualification_List = new String[Check_List.length];
			String[] CheckSellDate_List = new String[Check_List.length];
			String[] CheckDeliverDate_List = new String[Check_List.length];
			String[] CheckStatus_List = new String[Check_List.length];
			try {
				for(int i = 0; i< Check_List.length;i++) {           	            
					Trendlist = Check_List[i].split("#");
					//  [0],[1],[2],[3],[4],[5],[6],[7]
					CheckNumber_List[i] = Trendlist[0];
					CheckName_List[i] = Trendlist[1];
					CheckSponsorshipbond_List[i] = Trendlist[2];
					CheckCopyPrice_List[i] = Trendlist[3];
					CheckQualification_List[i] = Trendlist[4];
					CheckSellDate_List[i] = Trendlist[5];
					CheckDeliverDate_List[i] = Trendlist[6];
					CheckStatus_List[i] = Trendlist[7];

				}				 
				// Fills the same seven views as the name search, so whichever search finishes last
				// decides what is shown.
				TextView txt1 = (TextView)findViewById(R.id.textView1);
				txt1.setText(CheckName_List[0]);
				TextView txt2 = (TextView)findViewById(R.id.textView2);
				txt2.setText(CheckSponsorshipbond_List[0]);
				TextView txt3 = (TextView)findViewById(R.id.textView3);
				txt3.setText(CheckCopyPrice_List[0]);
				TextView txt4 = (TextView)findViewById(R.id.textView4);
				txt4.setText(CheckQualification_List[0]);
				TextView txt5 = (TextView)findViewById(R.id.textView5);
				txt5.setText(CheckSellDate_List[0]);
				TextView txt6 = (TextView)findViewById(R.id.textView6);
				txt6.setText(CheckDeliverDate_List[0]);
				TextView txt7 = (TextView)findViewById(R.id.textView7);
				txt7.setText(CheckStatus_List[0]);
				pg.setVisibility(View.INVISIBLE);
			}catch (Exception e) {
				pg.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), "Error Excute", Toast.LENGTH_LONG).show();
			}	            
		}
		@Override
		protected void onProgressUpdate(Void... values) {            
			Log.i(TAG, "onProgressUpdate");
		}        
	}
	// ********************* START AutoComplete Custom **********************		

	public static class CustomAutoCompleteView extends AutoCompleteTextView {

		/**
		 * The three constructors match AutoCompleteTextView's, so the view can be created in code
		 * or inflated from XML with attributes and a default style.
		 */
		public CustomAutoCompleteView(Context context) {
			super(context);
		}

		public CustomAutoCompleteView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		/* 
		 * Filters with an empty string instead of the typed text.
		 * @see android.widget.AutoCompleteTextView#performFiltering(java.lang.CharSequence, int)
		 */
		@Override
		protected void performFiltering(CharSequence text, int keyCode) {
			// Passing an empty constraint makes an ArrayAdapter's filter keep every item. The
			// dropdown then shows the full list it was given instead of only items that start with
			// the typed text.
			super.performFiltering("", keyCode);
		}

		/* 
		 * @see android.widget.AutoCompleteTextView#replaceText(java.lang.CharSequence)
		 */
		@Override
		protected void replaceText(CharSequence text) {        
			// Only delegates: choosing a suggestion puts its text into the field just as the base
			// class does.
			super.replaceText(text);
		}
	}

	// ********************* END AutoComplete Custom **********************

}
