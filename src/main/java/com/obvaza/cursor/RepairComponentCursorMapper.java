package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Groups repair rows into components. Each RepairListID becomes one component, and each row adds
 * one sub type to it.
 */
public class RepairComponentCursorMapper {

	private static RepairComponentCursorMapper instance = new RepairComponentCursorMapper();
	
	public static RepairComponentCursorMapper getInstance(){
		return instance;
	}
	
	private RepairComponentCursorMapper(){};
	
	/**
	 * Returns a new list of the components, in the order their list ids first appear in the
	 * cursor.
	 */
	public ArrayList<RepairComponent> readAll(Cursor cursor){
		Map<Integer, RepairComponent> components = readComponentMap(cursor);
		return new ArrayList<RepairComponent>(components.values());
	}
	
	/**
	 * The cursor must not be null and is rewound first. Rows with the same list id need not be
	 * adjacent, because grouping goes through the map. For example, rows (3, A), (5, B), (3, C)
	 * give component 3 with sub types A and C, then component 5 with B.
	 */
	public Map<Integer,RepairComponent> readComponentMap(Cursor cursor){
		Map<Integer,RepairComponent> components = new LinkedHashMap<Integer,RepairComponent>();
		cursor.moveToPosition(-1);
		
		// Rows sharing a list id are sub types of the same component.
		while(cursor.moveToNext()){
			final int listId = cursor.getInt(cursor.getColumnIndex("RepairListID"));
			// Component fields come only from the first row of each list id. Later rows with that
			// id add only their sub type, and their component columns are ignored.
			if(!components.containsKey(listId)){
				RepairComponent repairComponent = new RepairComponent();
				repairComponent.setListId(listId);
				repairComponent.setCarId(cursor.getLong(cursor.getColumnIndex("RepairCarId")));
				repairComponent.setTitle(cursor.getString(cursor.getColumnIndex("RepairTitle")));
				repairComponent.setIntervalEnabled(cursor.getInt(cursor.getColumnIndex("RepairIntEnabled")));
				repairComponent.setPeriodEnabled(cursor.getInt(cursor.getColumnIndex("RepairPeriodEnabled")));
				repairComponent.setPeriodic(cursor.getInt(cursor.getColumnIndex("RepairIsPeriodic")));
				repairComponent.setListOrder(cursor.getInt(cursor.getColumnIndex("RepairListOrder")));
				repairComponent.setListVersion(cursor.getInt(cursor.getColumnIndex("RepairListVersion")));
				
				RepairComponentSubType repairSubComponent = new RepairComponentSubType(cursor.getString(cursor.getColumnIndex("RepairServiceType")));
				repairSubComponent.setServerId(cursor.getLong(cursor.getColumnIndex("RepairServerId")));
				// A sub type counts as predefined when the repository knows its service name.
				repairSubComponent.setPredefined(RepairComponentRepository.getInstance().containsServiceName(repairSubComponent.getServiceType()));
				repairSubComponent.setPeriod(cursor.getLong(cursor.getColumnIndex("RepairPeriod")));
				repairSubComponent.setInterval(cursor.getDouble(cursor.getColumnIndex("RepairIntervalReal")));
				repairSubComponent.setCustom(cursor.getInt(cursor.getColumnIndex("RepairIsCustom")) > 0);
				repairSubComponent.setDirty(cursor.getInt(cursor.getColumnIndex("RepairIsDirty")) > 0);
				repairSubComponent.setEnabled(cursor.getInt(cursor.getColumnIndex("RepairIsEnabled")) > 0);
				
				repairComponent.getSubTypes().add(repairSubComponent);
				
				repairComponent.setInspectionEnabled(cursor.getInt(cursor.getColumnIndex("RepairInspectionEnabled")));
				repairComponent.setSeverityEnabled(cursor.getInt(cursor.getColumnIndex("RepairSeverityEnabled")));
				repairComponent.setSeverityAdvancePercentage(cursor.getInt(cursor.getColumnIndex("RepairSeverityAdvancePercentage")));
				repairComponent.setSeverityRetardPercentage(cursor.getInt(cursor.getColumnIndex("RepairSeverityRetardPercentage")));
				// The tire alert flag comes from the repository by list id, not from a column.
				repairComponent.setTireAlert(RepairComponentRepository.getInstance().isTireAlertId(listId));
				repairComponent.setNotificationEnabled(cursor.getInt(cursor.getColumnIndex("RepairNotificationEnabled")));
				repairComponent.setNotificationInterval(cursor.getInt(cursor.getColumnIndex("RepairNotificationInterval")));
				repairComponent.setNotificationThreshold(cursor.getInt(cursor.getColumnIndex("RepairNotificationThreshold")));
				
				components.put(listId, repairComponent);
			}else{
				RepairComponent repairComponent = components.get(listId);
				// Builds the sub type the same way as the first-row branch, so a change to one
				// must also be made in the other.
				RepairComponentSubType repairSubComponent = new RepairComponentSubType(cursor.getString(cursor.getColumnIndex("RepairServiceType")));
				repairSubComponent.setServerId(cursor.getLong(cursor.getColumnIndex("RepairServerId")));
				repairSubComponent.setPredefined(RepairComponentRepository.getInstance().containsServiceName(repairSubComponent.getServiceType()));
				repairSubComponent.setPeriod(cursor.getLong(cursor.getColumnIndex("RepairPeriod")));
				repairSubComponent.setInterval(cursor.getDouble(cursor.getColumnIndex("RepairIntervalReal")));
				repairSubComponent.setCustom(cursor.getInt(cursor.getColumnIndex("RepairIsCustom")) > 0);
				repairSubComponent.setDirty(cursor.getInt(cursor.getColumnIndex("RepairIsDirty")) > 0);
				repairSubComponent.setEnabled(cursor.getInt(cursor.getColumnIndex("RepairIsEnabled")) > 0);

				repairComponent.getSubTypes().add(repairSubComponent);
			}
		}
		
		return components;
	}
}
