/*
 * Replaces the local car list with the server's. Every downloaded car is validated and turned into
 * a full row flagged synced. It is bulk-inserted when its id is not among CarManager's known ids,
 * and otherwise updated through one batch of operations. Local cars absent from the download are
 * then deleted along with their rows in the fuel, service, repair list, attachment, note, OBD, OBD
 * summary and odometer tables. Finally background actions are started: one with the downloaded ids
 * and one every time.
 */
package com.obvaza.processor;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.obvaza.model2.CarProfile;
import com.obvaza.response.TypeListResponse;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.error.ServerResponseException;
import com.obvaza.util.CollectionUtils;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarGetResponseProcessor extends BaseResponseProcessor<TypeListResponse> {

	@Override
	protected Uri getContentUri() {
		return com.obvaza.provider2.MyCarTable.getContentUri("com.obvaza");
	}

	@Override
	protected String getIdColumn() {
		return "CCT_id";
	}

	@Override
	public void process(TypeListResponse serverResponse)
			throws OperationApplicationException, RemoteException {
		if (null == serverResponse) {
			throw new IllegalStateException("CarGetResponseProcessor::process received a null response data");
		}
		
		if (!serverResponse.isOk()) {
			throw new ServerResponseException(serverResponse.getReason());
		}
		
		ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
		List<CarProfile> payload = serverResponse.getPayload();
		List<ContentValues> insertList = new ArrayList<ContentValues>();
		// Snapshot of local car ids taken before any write; it decides insert versus update, and
		// later which cars to delete.
		List<Long> allCarIds = CarManager.getInstance().getCarIds();
		List<Long> downloadedIds = new ArrayList<Long>(payload.size());
		
		for (CarProfile car : payload) {
			
			// This throw happens before any insert, update or delete below, so one invalid car
			// leaves the database untouched.
			if (!car.isValid()) {
				throw new IllegalStateException("CarGetResponseProcessor:: cannot process invalid payload data");
			}
			
			downloadedIds.add(car.getId());
			
			ContentValues cv = new ContentValues();
			
			cv.put("CCT_id", car.getId());
			cv.put("CCT_ownership", car.getOwnership());
			// CCT_mileage holds the rounded value and CCT_mileage_real the exact one; for example,
			// 12345.6 is stored as 12346 and 12345.6.
			cv.put("CCT_mileage", Math.round(car.getMileage()));
			cv.put("CCT_mileage_real", car.getMileage());				
			cv.put("CCT_year", car.getYear());				
			// Null text fields are stored as empty strings through nullToEmpty, while numeric
			// fields are put as returned.
			cv.put("CCT_Car_maker",StringUtils.nullToEmpty(car.getMaker())); 
			cv.put("CCT_Car_name", StringUtils.nullToEmpty(car.getName())); 
			cv.put("CCT_Car_model", StringUtils.nullToEmpty(car.getModel())); 
			cv.put("CCT_Car_type", StringUtils.nullToEmpty(car.getType())); 
			cv.put("CCT_trans", StringUtils.nullToEmpty(car.getTrans())); 
			cv.put("CCT_Car_cityMpg", car.getCityMpg()); 
			cv.put("CCT_Car_highMpg", car.getHighMpg()); 
			cv.put("CCT_Car_gas_type", StringUtils.nullToEmpty(car.getGas())); 
			cv.put("CCT_Car_gas_tank", car.getGasTank()); 
			cv.put("CCT_Car_hp", StringUtils.nullToEmpty(car.getHp())); 
			cv.put("CCT_Car_torque", StringUtils.nullToEmpty(car.getTorque())); 
			cv.put("CCT_Car_displacement", StringUtils.nullToEmpty(car.getDisplacement())); 
			cv.put("CCT_Car_weight", car.getWeight());	 
			cv.put("CCT_license_plate", StringUtils.nullToEmpty(car.getLicensePlate())); 
			cv.put("CCT_Car_note", StringUtils.nullToEmpty(car.getNote())); 
			cv.put("CCT_Car_vin", StringUtils.nullToEmpty(car.getVin())); 
			cv.put("CCT_Car_max_rpm", car.getMaxRpm());		 
			cv.put("CCT_Car_max_coolant_temp", car.getMaxCoolant());
			cv.put("CCT_Car_min_coolant_temp", car.getMinCoolant());
			cv.put("CCT_Car_max_maf", car.getMaxMaf());		 
			cv.put("CCT_Car_max_iat", car.getMaxIat());		 
			cv.put("CCT_Car_OBD_CMD_interval", car.getObdCmdInterval());
			cv.put("CCT_Car_OBD_Compound_pid", car.getCompoundPid());
			cv.put("CCT_Car_OBD_Protocol",  StringUtils.nullToEmpty(car.getObdProtocol())); 
			cv.put("CCT_Car_OBD_Manager_data", car.getManageData());	 
			cv.put("CCT_Car_alert_speed", car.getSpeedLimit()); 
			cv.put("CCT_distance_unit", car.getDistanceUnit());
			cv.put("CCT_volume_unit", car.getVolumeUnit());
			cv.put("CCT_fuel_economy_unit", car.getEconomyUnit());
			cv.put("CCT_temperature_unit", car.getTemperatureUnit());
			cv.put("CCT_Car_create_timestamp", car.getCreateTimestamp());
			cv.put("CCT_Car_last_modified", car.getLastModified());
	
			cv.put("CCT_Car_is_synced", 1);
			cv.put("CCT_Car_is_delete", 0);				
			
			// New ids are collected for one bulkInsert, and known ids become update operations so
			// existing rows are rewritten rather than duplicated.
			if (!allCarIds.contains(car.getId())) {
				insertList.add(cv);
			}
			else {
				String where = "CCT_id=" + car.getId();
				
				// withYieldAllowed lets the provider yield its transaction between these updates
				// during applyBatch.
				ContentProviderOperation op = ContentProviderOperation.newUpdate(getContentUri()).
						withSelection(where, null).
						withValues(cv).withYieldAllowed(true).build();	
				opList.add(op);						
			}
		}
		
		// Inserts run before the batch. Insert ids are absent from allCarIds and update ids are
		// present in it, so the two sets never share an id.
		if (insertList.size() > 0) {
			getResolver().bulkInsert(getContentUri(), insertList.toArray(new ContentValues[insertList.size()]));
		}
		
		if (opList.size() > 0) {
			getResolver().applyBatch("com.obvaza", opList);
		}
		
		// An empty payload leaves downloadedIds empty, so every local car and its related rows are
		// removed here.
		for(Long theId : allCarIds) {
			if (downloadedIds.contains(theId)) {
				continue;
			}
			
			// Car is gone on the server: delete it and its data locally.
			String where = "CCT_id=" + theId;
			getResolver().delete(com.obvaza.provider2.MyCarTable.getContentUri("com.obvaza"), where, null);
			
			where = "Gas_cct_id='" + theId + "'";
			getResolver().delete(com.obvaza.provider2.GasTable.getContentUri("com.obvaza"), where, null);
			where = "CHT_CCT_id='" + theId + "'";
			getResolver().delete(com.obvaza.provider2.RepairTable.getContentUri("com.obvaza"), where, null);
			where = "RepairCarId=" + theId;
			getResolver().delete(com.obvaza.provider2.RepairListTable.getContentUri("com.obvaza"), where, null);
			where = "car_id=" + theId;
			getResolver().delete(com.obvaza.provider2.RepairAttachTable.getContentUri("com.obvaza"), where, null);
			where = "CCT_id=" + theId;
			getResolver().delete(com.obvaza.provider2.NoteTable.getContentUri("com.obvaza"), where, null);
			where = "OBD_car_id=" + theId;
			getResolver().delete(com.obvaza.provider2.ObdDataTable.getContentUri("com.obvaza"), where, null);
			where = "car_id=" + theId;
			getResolver().delete(com.obvaza.provider2.ObdSummaryTable.getContentUri("com.obvaza"), where, null);
			where = "OdoCctId=" + theId;
			getResolver().delete(com.obvaza.provider2.OdoTable.getContentUri("com.obvaza"), where, null);
		}
		
		// The downloaded ids are passed as a long array under ExtraList; this launch is skipped
		// when the server returned no cars.
		if (downloadedIds.size() > 0) {
			Bundle extra = new Bundle();
			long []idArray = CollectionUtils.toLongArray(downloadedIds);
			
			extra.putLongArray("ExtraList", idArray);
			ServiceLauncher launcher = ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
			launcher.startActionWithBundle("ASLIRLI", extra);
		}
		
		CarManager.getInstance().getSelectedCar();
				
		// This action is started whatever the payload size.
		ServiceLauncher launcher = ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
		launcher.startAction("ASGCI");
	}
}
