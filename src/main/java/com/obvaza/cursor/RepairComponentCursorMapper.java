/*
 * Folds a flat cursor of repair rows, one row per service sub type, into RepairComponent objects
 * keyed by list id. readComponentMap does the grouping, and readAll exposes the map's values as a
 * list. A sub type is marked default when RepairComponentRepository knows its service name. A
 * component is marked single-sub-type when the repository reports its list id as a tire alert id,
 * so results depend on the repository's state at mapping time.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RepairComponentCursorMapper {

	private static RepairComponentCursorMapper instance = new RepairComponentCursorMapper();
	
	public static RepairComponentCursorMapper getInstance(){
		return instance;
	}
	
	private RepairComponentCursorMapper(){};
	
	/**
	 * Components come out in order of each list id's first appearance in the cursor, because the
	 * map is a LinkedHashMap.
	 */
	public ArrayList<RepairComponent> readAll(Cursor cursor){
		Map<Integer, RepairComponent> components = readComponentMap(cursor);
		return new ArrayList<RepairComponent>(components.values());
	}
	
	/**
	 * Rewinds before looping, so every row counts regardless of the prior position; the cursor
	 * must not be null. For example, rows with list ids 3, 3, 7 yield two components: list 3
	 * holding two sub types in row order, and list 7 holding one.
	 */
	public Map<Integer,RepairComponent> readComponentMap(Cursor cursor){
		Map<Integer,RepairComponent> components = new LinkedHashMap<Integer,RepairComponent>();
		cursor.moveToPosition(-1);
		
		// Rows sharing a list id are sub types of the same component.
		while(cursor.moveToNext()){
			final int listId = cursor.getInt(cursor.getColumnIndex("RepairListID"));
			// Component-level fields come only from the first row seen for a list id. Later rows
			// with the same id only add sub types, and their component columns are ignored.
			if(!components.containsKey(listId)){
				RepairComponent repairComponent = new RepairComponent();
				repairComponent.setRepairListId(listId);
				repairComponent.setCarId(cursor.getLong(cursor.getColumnIndex("RepairCarId")));
				repairComponent.setTitle(cursor.getString(cursor.getColumnIndex("RepairTitle")));
				repairComponent.setListType(cursor.getInt(cursor.getColumnIndex("RepairIntEnabled")));
				repairComponent.setDisplayMode(cursor.getInt(cursor.getColumnIndex("RepairPeriodEnabled")));
				repairComponent.setFlagDefault(cursor.getInt(cursor.getColumnIndex("RepairIsPeriodic")));
				repairComponent.setOrder(cursor.getInt(cursor.getColumnIndex("RepairListOrder")));
				repairComponent.setStatus(cursor.getInt(cursor.getColumnIndex("RepairListVersion")));
				
				RepairComponentSubType repairSubComponent = new RepairComponentSubType(cursor.getString(cursor.getColumnIndex("RepairServiceType")));
				repairSubComponent.setRepairId(cursor.getLong(cursor.getColumnIndex("RepairServerId")));
				repairSubComponent.setDefault(RepairComponentRepository.getInstance().containsServiceName(repairSubComponent.getName()));
				repairSubComponent.setPeriod(cursor.getLong(cursor.getColumnIndex("RepairPeriod")));
				repairSubComponent.setInterval(cursor.getDouble(cursor.getColumnIndex("RepairIntervalReal")));
				repairSubComponent.setCustom(cursor.getInt(cursor.getColumnIndex("RepairIsCustom")) > 0);
				repairSubComponent.setSynced(cursor.getInt(cursor.getColumnIndex("RepairIsDirty")) > 0);
				repairSubComponent.setEnabled(cursor.getInt(cursor.getColumnIndex("RepairIsEnabled")) > 0);
				
				repairComponent.getSubTypes().add(repairSubComponent);
				
				repairComponent.setSyncFlag(cursor.getInt(cursor.getColumnIndex("RepairInspectionEnabled")));
				repairComponent.setPeriodicFlag(cursor.getInt(cursor.getColumnIndex("RepairSeverityEnabled")));
				repairComponent.setPosition(cursor.getInt(cursor.getColumnIndex("RepairSeverityAdvancePercentage")));
				repairComponent.setSortIndex(cursor.getInt(cursor.getColumnIndex("RepairSeverityRetardPercentage")));
				repairComponent.setSingleSubType(RepairComponentRepository.getInstance().isTireAlertId(listId));
				repairComponent.setCustomFlag(cursor.getInt(cursor.getColumnIndex("RepairNotificationEnabled")));
				repairComponent.setNotificationIntervalIndex(cursor.getInt(cursor.getColumnIndex("RepairNotificationInterval")));
				repairComponent.setSequence(cursor.getInt(cursor.getColumnIndex("RepairNotificationThreshold")));
				
				components.put(listId, repairComponent);
			}else{
				RepairComponent repairComponent = components.get(listId);
				// This sub type construction repeats the one in the first branch. A newly read sub
				// type column must be added in both places, or sub types will differ depending on
				// whether they came from a list's first row.
				RepairComponentSubType repairSubComponent = new RepairComponentSubType(cursor.getString(cursor.getColumnIndex("RepairServiceType")));
				repairSubComponent.setRepairId(cursor.getLong(cursor.getColumnIndex("RepairServerId")));
				repairSubComponent.setDefault(RepairComponentRepository.getInstance().containsServiceName(repairSubComponent.getName()));
				repairSubComponent.setPeriod(cursor.getLong(cursor.getColumnIndex("RepairPeriod")));
				repairSubComponent.setInterval(cursor.getDouble(cursor.getColumnIndex("RepairIntervalReal")));
				repairSubComponent.setCustom(cursor.getInt(cursor.getColumnIndex("RepairIsCustom")) > 0);
				repairSubComponent.setSynced(cursor.getInt(cursor.getColumnIndex("RepairIsDirty")) > 0);
				repairSubComponent.setEnabled(cursor.getInt(cursor.getColumnIndex("RepairIsEnabled")) > 0);

				// Duplicate service rows are not merged, so the same service appearing twice
				// becomes two sub types.
				repairComponent.getSubTypes().add(repairSubComponent);
			}
		}
		
		return components;
	}
}
