/*
 * Turns requests from UI code into Intents that start background services. Each start or load
 * helper packs its arguments into a Bundle under fixed extra keys and hands an action name to
 * dispatchAction. dispatchAction compares the name against a fixed chain of literals and picks the
 * matching service class. It sets the name as the Intent action, copies the extras that action
 * needs, and passes the Intent to dispatchIntent, which tags it with the response action and
 * request code before calling startService. The shared instance from getInstance keeps the Context
 * all of this uses.
 */
package com.obvaza.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.obvaza.model.Fuel;
import com.obvaza.service.AutoSyncService;
import com.obvaza.service.ObvaZaLocationService;
import com.obvaza.service.CarService;
import com.obvaza.service.CommentService;
import com.obvaza.service.CommunityService;
import com.obvaza.service.ExportService;
import com.obvaza.service.FirstTimeService;
import com.obvaza.service.GasService;
import com.obvaza.service.ImportService;
import com.obvaza.service.LoginService;
import com.obvaza.service.NoteService;
import com.obvaza.service.ObdDataService;
import com.obvaza.service.OdometerService;
import com.obvaza.service.ParkingLocationService;
import com.obvaza.service.PhotoService;
import com.obvaza.service.RepairListService;
import com.obvaza.service.RepairService;
import com.obvaza.service.ShopService;
import com.obvaza.service.TableService;

public class ServiceLauncher {
	/**
	 * Log tag for the error dispatchAction writes when an export action arrives without its
	 * Bundle.
	 */
	public static final String TAG = "aj";

	/**
	 * Shared instance; getInstance sets it only while it is null, so it keeps whatever Context the
	 * first caller passed.
	 */
	protected static ServiceLauncher instance;
	private Context context;

	/**
	 * Lazily creates the shared launcher; once it exists the Context argument is ignored, so every
	 * later call uses the Context from the first one.
	 */
	public static ServiceLauncher getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceLauncher(context);
		}
		return instance;
	}

	/**
	 * Public, so callers may also build launchers apart from the shared one; each uses only the
	 * Context given here.
	 */
	public ServiceLauncher(Context context) {
		this.context = context;
	}

	/**
	 * Sends ASLIRLI with a single id; since no ExtraList key is set, that branch forwards this
	 * value as ExtraId.
	 */
	public void startWithId(String actionResponse, int requestCode, long repairId){
		Bundle data = new Bundle();
		data.putLong("ExtraId", repairId);
		dispatchAction(actionResponse, "ASLIRLI", requestCode, data);		
	}
	
	/**
	 * Wraps the user name for ASIUU, whose branch forwards only that one string to LoginService.
	 */
	public void startWithUserName(String actionResponse, int requestCode, String userName) {
		Bundle params = new Bundle();
		params.putString("ExtraUserName", userName);
		dispatchAction(actionResponse, "ASIUU", requestCode, params);		
	}
	
	/**
	 * Packs name, password and email for ASCU; the ASCU branch copies all three onto the
	 * LoginService Intent, and a null value simply travels as a null extra.
	 */
	public void startWithCredentials(String actionResponse, int requestCode, String userName, String userPassword, String userEmail) {
		Bundle params = new Bundle();
		params.putString("ExtraUserName", userName);
		params.putString("ExtraUserPwd", userPassword);
		params.putString("ExtraUserEmail", userEmail);
		dispatchAction(actionResponse, "ASCU", requestCode, params);		
	}

	/**
	 * Parcels the Fuel for ASIG, which forwards it to GasService under the same GAS_PARCEL key.
	 * The Fuel comes before the request code here, unlike the other start helpers.
	 */
	public void startWithFuel(String actionResponse, Fuel fuel, int requestCode) {
		Bundle params = new Bundle();
		params.putParcelable("GAS_PARCEL", fuel);
		dispatchAction(actionResponse, "ASIG", requestCode, params);
	}
	
	/**
	 * Fire-and-forget load: startActionWithBundle sends no response action and request code 0, and
	 * the ASLDC branch reads the id back as a long.
	 */
	public void loadCar(long id) {
		Bundle params = new Bundle();
		params.putLong("ExtraId", id);
		startActionWithBundle("ASLDC", params);
	}

	/**
	 * Dispatches through the shared instance rather than this one, so the service is started with
	 * the shared launcher's Context; both ids are put as longs to match the getLong reads in the
	 * ASEOS branch.
	 */
	public void exportForCar(long id, long carId) {
		Bundle params = new Bundle();
		params.putLong("ExtraId", id);
		params.putLong("ExtraCarId", carId);
		getInstance(context).startActionWithBundle("ASEOS", params);
	}
	
	/**
	 * ASLCCF carries no extras and is routed to PhotoService together with ASGCI.
	 */
	public void loadCarCostFilter() {
		startAction("ASLCCF");
	}
	
	/**
	 * Entry for actions without arguments; branches that require a Bundle will build the Intent
	 * but never start it.
	 */
	public void startAction(String actionName) {
		dispatchAction(null, actionName, 0, null);
	}
	
	/**
	 * Like startAction but with extras; the response action is null and the request code 0.
	 */
	public void startActionWithBundle(String actionName, Bundle params) {
		dispatchAction(null, actionName, 0, params);
	}
	
	/**
	 * Every dispatched Intent passes through here, so each one carries the AALT and ARC extras
	 * even when the response action is null; startService is called on the launcher's Context.
	 */
	protected void dispatchIntent(String actionResponse, int requestCode, Intent intent) {
		intent.putExtra("AALT", actionResponse);
		intent.putExtra("ARC", requestCode);
		context.startService(intent);		
	}  	
	
	/**
	 * Routes an action name to its service with a chain of equals tests, so the first matching
	 * branch wins. actionName must not be null, since the first test calls equals on it. A name
	 * matching no branch falls out of the chain without starting anything or logging. In most
	 * branches that copy extras, a null Bundle means the Intent is built but never dispatched.
	 */
	public void dispatchAction(String actionResponse, String actionName, int requestCode, Bundle params) {
		// These four names go to TableService with nothing but the response action and request
		// code.
		if (actionName.equals("ASLIOC") || actionName.equals("ASLCOC") || actionName.equals("AICML") 
				|| actionName.equals("ASLCCML")) {
			Intent intent = new Intent(context, TableService.class);
			// Every branch except the AutoSyncService one sets the action name on the Intent.
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);	
		} else if (actionName.equals("ASTS") || actionName.equals("ASS")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASFT")) {
            Intent intent = new Intent(context, FirstTimeService.class);
            intent.setAction(actionName);
            dispatchIntent(actionResponse, requestCode, intent);
        } else if (actionName.equals("ASL")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			// ASL needs both user name and password; without a Bundle nothing is sent. A Bundle
			// missing either key still sends, with that extra null, because getString returns null
			// for absent keys.
			if (params!=null) {
				intent.putExtra("ExtraUserName", params.getString("ExtraUserName"));
				intent.putExtra("ExtraUserPwd", params.getString("ExtraUserPwd"));
				dispatchIntent(actionResponse, requestCode, intent);
			}		
		} else if (actionName.equals("ASRP")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			// ASRP forwards name and email but no password.
			if (params!=null) {
				intent.putExtra("ExtraUserName", params.getString("ExtraUserName"));
				intent.putExtra("ExtraUserEmail", params.getString("ExtraUserEmail"));
				dispatchIntent(actionResponse, requestCode, intent);
			}		
		} else if (actionName.equals("ARU")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			// ARU forwards only the email.
			if (params!=null){
				intent.putExtra("ExtraUserEmail", params.getString("ExtraUserEmail"));
				dispatchIntent(actionResponse, requestCode, intent);
			}		
		} else if (actionName.equals("ASIUU")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			if (params!=null){
				intent.putExtra("ExtraUserName", params.getString("ExtraUserName"));
				dispatchIntent(actionResponse, requestCode, intent);
			}		
	    } else if (actionName.equals("ASSGUP")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			// Unlike its neighbours, ASSGUP is dispatched even with a null Bundle; the user name
			// extra is then simply absent.
			if (params!=null){
				intent.putExtra("ExtraUserName", params.getString("ExtraUserName"));
			}	
			dispatchIntent(actionResponse, requestCode, intent);
		} else if (actionName.equals("ASUUP")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);
		} else if (actionName.equals("ASSUUP")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			// Copies ExtraPwdOld, ExtraPwdNew and ExtraUserEmail as strings; a null Bundle sends
			// nothing.
			if (params!=null){
				intent.putExtra("ExtraPwdOld", params.getString("ExtraPwdOld"));
				intent.putExtra("ExtraPwdNew", params.getString("ExtraPwdNew"));
				intent.putExtra("ExtraUserEmail", params.getString("ExtraUserEmail"));
				dispatchIntent(actionResponse, requestCode, intent);
			}	
		} else if (actionName.equals("ASSGP") || actionName.equals("ASSSP")) {
			// ASSGP and ASSSP go to LoginService, not ShopService; the similarly named ASGP
			// further down goes to ShopService.
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);
		} else if (actionName.equals("ASCMC")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);
			if (params!=null){
				// The Parcelable cast picks the Parcelable overload of putExtra for the generic
				// getParcelable result; ExtraId is read as a long, so a caller must store it with
				// putLong.
				intent.putExtra("ExtraContentValues", (Parcelable)params.getParcelable("ExtraContentValues"));
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}				
		} else if (actionName.equals("ASGMC")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);				
		} else if (actionName.equals("ASGG")){
			Intent intent = new Intent(context, GasService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASGR") || actionName.equals("ASGRAM")) {
			Intent intent = new Intent(context, RepairService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);					
		} else if (actionName.equals("ASGO") || actionName.equals("ASUO") || actionName.equals("ASDO")
				||actionName.equals("ALCO")) {
			// Four OdometerService actions, none with extras.
			Intent intent = new Intent(context, OdometerService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);				 			
		} else if (actionName.equals("ASOCC")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);	
			if (params!=null){
				// The car arrives as a Parcelable under MY_CAR_PARCEL and is passed on under the
				// same key.
				intent.putExtra("MY_CAR_PARCEL", (Parcelable)params.getParcelable("MY_CAR_PARCEL"));
				dispatchIntent(actionResponse, requestCode, intent);
			}			
		} else if (actionName.equals("ASLDC")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);
			if (params != null) {
				// ExtraId is read as a long here; a missing key gives 0, which is still sent.
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}			
		} else if (actionName.equals("ASLDG")) {
			Intent intent = new Intent(context, GasService.class);
			intent.setAction(actionName);
			if (params != null) {
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}			
		} else if (actionName.equals("ASLDR")) {
			Intent intent = new Intent(context, RepairService.class);
			intent.setAction(actionName);
			if (params != null) {
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASDRC")) {
			// RepairListService handles ASDRC and ASLCRC here, and more actions further down that
			// carry ids.
			Intent intent = new Intent(context, RepairListService.class);
			intent.setAction(actionName);	
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASLCC")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);						
		} else if (actionName.equals("ASLCG")) {
			Intent intent = new Intent(context, GasService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);						
		} else if (actionName.equals("ASLCR")) {
			Intent intent = new Intent(context, RepairService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);						
		} else if (actionName.equals("ASLCRC")) {
			Intent intent = new Intent(context, RepairListService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);						
		} else if (actionName.equals("ASIG")) {
			Intent intent = new Intent(context, GasService.class);
			intent.setAction(actionName);
			if (params != null) {
				// Reached from startWithFuel; the Fuel parcel keeps its GAS_PARCEL key on the
				// Intent.
				intent.putExtra("GAS_PARCEL", (Parcelable)params.getParcelable("GAS_PARCEL"));
				dispatchIntent(actionResponse, requestCode, intent);
			}			
	    } else if (actionName.equals("ASLUG")) {
			Intent intent = new Intent(context, GasService.class);
			intent.setAction(actionName);	
			if (params!=null){
				// Same shape as the ASCMC and ASLUR branches: the ExtraContentValues Parcelable
				// plus a long ExtraId.
				intent.putExtra("ExtraContentValues", (Parcelable)params.getParcelable("ExtraContentValues"));
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}						
		} else if (actionName.equals("ASJR")) {
			Intent intent = new Intent(context, RepairService.class);
			intent.setAction(actionName);
			if (params!=null){
				// REPAIR_PARCEL is the only extra for ASJR.
				intent.putExtra("REPAIR_PARCEL", (Parcelable)params.getParcelable("REPAIR_PARCEL"));
				dispatchIntent(actionResponse, requestCode, intent);
			}						
		} else if (actionName.equals("ASLUR")) {
			Intent intent = new Intent(context, RepairService.class);
			intent.setAction(actionName);	
			if (params!=null){
				intent.putExtra("ExtraContentValues", (Parcelable)params.getParcelable("ExtraContentValues"));
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}						
		} else if (actionName.equals("ASDL") || actionName.equals("ASLL")) {
			// Both actions go to ObvaZaLocationService with no extras, while ASCL below targets
			// ParkingLocationService.
			Intent intent = new Intent(context, ObvaZaLocationService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);						
		} else if (actionName.equals("ASCL")) {
			Intent intent = new Intent(context, ParkingLocationService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASSCD")) {
			Intent intent = new Intent(context, ShopService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASGGS")) {
			Intent intent = new Intent(context, ShopService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASSUUC")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);
		} else if (actionName.equals("ASUGL")) {
			Intent intent = new Intent(context, GasService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASURL") || actionName.equals("ASURA")) {
			Intent intent = new Intent(context, RepairService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);		
		} else if (actionName.equals("ASUOS") || actionName.equals("ASDOS") 
				|| actionName.equals("ASGOS") || actionName.equals("ALCOD")) {
			// ObdDataService gets its own four names, distinct from the OdometerService set above
			// (ASGO versus ASGOS, ALCO versus ALCOD).
			Intent intent = new Intent(context, ObdDataService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);				
		} else if (actionName.equals("ASAS")) {
			// The only branch that sets no action on the Intent, so AutoSyncService receives just
			// the AALT and ARC extras.
			Intent intent = new Intent(context, AutoSyncService.class);
			dispatchIntent(actionResponse, requestCode, intent);			
	    } else if (actionName.equals("ASUM")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASDC")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);	
		} else if (actionName.equals("ASDG")) {
			Intent intent = new Intent(context, GasService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);				
		} else if (actionName.equals("ASDR") || actionName.equals("ASDRA")) {
			Intent intent = new Intent(context, RepairService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);				
		} else if (actionName.equals("ASGP")) {
			Intent intent = new Intent(context, ShopService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);				
		} else if (actionName.equals("ASGPP")) {
			Intent intent = new Intent(context, PhotoService.class);
			intent.setAction(actionName);
			if (params!=null) {
				intent.putExtra("ExtraReferenceStr", params.getString("ExtraReferenceStr"));
				// Here ExtraId is read as a String, unlike the long and int readings elsewhere; a
				// caller that stored a number gets null.
				intent.putExtra("ExtraId", params.getString("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}				
		} else if (actionName.equals("ASGPD")) {
			Intent intent = new Intent(context, ShopService.class);
			intent.setAction(actionName);
			if (params!=null){
				// ExtraId is again read as a String, alongside ExtraReferenceStr.
				intent.putExtra("ExtraId", params.getString("ExtraId"));
				intent.putExtra("ExtraReferenceStr", params.getString("ExtraReferenceStr"));
				dispatchIntent(actionResponse, requestCode, intent);
			}					
		} else if (actionName.equals("ASGM")) {
			Intent intent = new Intent(context, PhotoService.class);	
			intent.setAction(actionName);
			if (params!=null){
				// Coordinates are read with getDouble, so missing keys send 0.0 for latitude and
				// longitude.
				intent.putExtra("ExtraLat", params.getDouble("ExtraLat"));
				intent.putExtra("ExtraLng", params.getDouble("ExtraLng"));
				intent.putExtra("ExtraId", params.getString("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}					
		} else if (actionName.equals("ASGCI") || actionName.equals("ASLCCF")) {
			Intent intent = new Intent(context, PhotoService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);					
		} else if (actionName.equals("ASCU")) {
			Intent intent = new Intent(context, LoginService.class);
			intent.setAction(actionName);
			// Reached from startWithCredentials; a null Bundle sends nothing, while absent keys
			// travel as null strings.
			if (params!=null){
				intent.putExtra("ExtraUserName", params.getString("ExtraUserName"));
				intent.putExtra("ExtraUserPwd", params.getString("ExtraUserPwd"));
				intent.putExtra("ExtraUserEmail", params.getString("ExtraUserEmail"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASGCM")) {
			Intent intent = new Intent(context, CommunityService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASGC")) {
			Intent intent = new Intent(context, CommentService.class);
			intent.setAction(actionName);
			if (params!=null){
				// Comment actions read ExtraId with getInt, so a value stored with putLong comes
				// through as 0.
				intent.putExtra("ExtraId", params.getInt("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASPC")) {
			Intent intent = new Intent(context, CommentService.class);
			intent.setAction(actionName);
			if (params!=null){
				intent.putExtra("ExtraId", params.getInt("ExtraId"));
				// ASPC also carries the comment text.
				intent.putExtra("ExtraComment", params.getString("ExtraComment"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASIVC")) {
			Intent intent = new Intent(context, CommentService.class);
			intent.setAction(actionName);
			if (params!=null){
				intent.putExtra("ExtraId", params.getInt("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASILC")) {
			Intent intent = new Intent(context, CommentService.class);
			intent.setAction(actionName);
			if (params!=null){
				intent.putExtra("ExtraId", params.getInt("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASIDC")) {
			Intent intent = new Intent(context, CommentService.class);
			intent.setAction(actionName);
			if (params!=null){
				intent.putExtra("ExtraId", params.getInt("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASGLC")) {
			Intent intent = new Intent(context, CommentService.class);
			intent.setAction(actionName);
			if (params!=null){
				intent.putExtra("ExtraId", params.getInt("ExtraId"));
				dispatchIntent(actionResponse, requestCode, intent);
			}						
	    } else if (actionName.equals("ASEG") || actionName.equals("ASER")) {
			Intent intent = new Intent(context, ExportService.class);
			intent.setAction(actionName);
			// ASEG and ASER take an optional ExtraPrecision flag: with no Bundle the Intent is
			// still sent without it, and a Bundle lacking the key sends false.
			if (params!=null) {
				intent.putExtra("ExtraPrecision", params.getBoolean("ExtraPrecision"));				
			}
			dispatchIntent(actionResponse, requestCode, intent);
		} else if (actionName.equals("ASEOS") || actionName.equals("ASEOM")) {
			Intent intent = new Intent(context, ExportService.class);
			intent.setAction(actionName);
			// Reached from exportForCar; both ids are forwarded as longs.
			if (params != null) {
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				intent.putExtra("ExtraCarId", params.getLong("ExtraCarId"));
				dispatchIntent(actionResponse, requestCode, intent);
			} else {
				// The only branch that reports a missing Bundle instead of dropping it silently.
				AppLogger.logError(TAG, "Not starting service [" + actionName + "] since argument is missing");
			}
		} else if (actionName.equals("ASIMPORT")) {
			Intent intent = new Intent(context, ImportService.class);
			intent.setAction(actionName);
			// ImportService gets a long ExtraId and the ExtraFile string; a null Bundle sends
			// nothing.
			if (params != null) {
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				intent.putExtra("ExtraFile", params.getString("ExtraFile"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASLUC")) {
			Intent intent = new Intent(context, CarService.class);
			intent.setAction(actionName);
			// ExtraId is a long, ExtraPosition an int and ExtraUri a String; each getter must
			// match how the caller stored the value.
			if (params != null) {
				intent.putExtra("ExtraId", params.getLong("ExtraId"));
				intent.putExtra("ExtraPosition", params.getInt("ExtraPosition"));
				intent.putExtra("ExtraUri", params.getString("ExtraUri"));
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASSSRCO") || actionName.equals("ASSURC") 
				||actionName.equals("ASSGRCO") || actionName.equals("ASSRRL")) {
			Intent intent = new Intent(context, RepairListService.class);
			intent.setAction(actionName);
			// These four RepairListService actions are sent with or without a Bundle; ExtraId
			// defaults to 0 when the Bundle lacks it and is read as an int, while ASLIRLI below
			// reads it as a long.
			if (params != null) {
				intent.putExtra("ExtraId", params.getInt("ExtraId", 0));			
			}
			dispatchIntent(actionResponse, requestCode, intent);			
		} else if (actionName.equals("ASLIRLI")) {
			Intent intent = new Intent(context, RepairListService.class);
			intent.setAction(actionName);
			if (params != null) {
				// A long array under ExtraList takes precedence; only when that key is absent is
				// the single ExtraId forwarded, defaulting to 0L. startWithId takes the second
				// path, sending a one-id request.
				if (params.containsKey("ExtraList")) {
					long[] idsList = params.getLongArray("ExtraList");
					intent.putExtra("ExtraList", idsList);
				} else {
					intent.putExtra("ExtraId", params.getLong("ExtraId", 0L));
				}
				dispatchIntent(actionResponse, requestCode, intent);
			}
		} else if (actionName.equals("ASSGN") || actionName.equals("ASSUN")
				||actionName.equals("ASLCN") ||actionName.equals("ASSDN")) {
			// NoteService's four actions need no extras; this is the last branch, and any other
			// name ends the method having done nothing.
			Intent intent = new Intent(context, NoteService.class);
			intent.setAction(actionName);
			dispatchIntent(actionResponse, requestCode, intent);			
		} 
	}
}
