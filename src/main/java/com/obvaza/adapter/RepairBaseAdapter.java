/*
 * Abstract list adapter over the repair components of one car. It also holds that car's repair
 * histories and fuels. setData replaces all the lists at once, calls the subclass's rebuildRows
 * hook, then notifies the list. The count stays zero until a car, components and histories are all
 * set. Rows use two view types chosen per component, and a row's history is found by matching its
 * component against the held histories.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.obvaza.application.CarManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

import java.util.List;

/**
 * RepairBaseAdapter.java
 * The base class of the adapter to show repairComponents in repair list.
 */
public abstract class RepairBaseAdapter extends BaseAdapter {
  protected List<Fuel> fuels;
  protected List<RepairComponent> components;
  protected List<RepairHistory> histories;
  protected CarManager carManager;
  protected RepairComponentRepository componentRepository;
  protected java.lang.String[] labels;
  protected Context context;
  protected LayoutInflater inflater;
  protected int activeCarId = 0;
  protected Car car;

  public static final String TAG = "au";
  protected boolean readOnly = false;


  public DateHelper getDateFormatter() {
    return ServiceLocator.getDateHelper();
  }
  public UnitPreferences getUnitFormatter() {
    return ServiceLocator.getUnitPreferences();
  }

  public RepairBaseAdapter(Context context) {
    // The repository and car manager are fetched once here; the date and unit formatters are
    // fetched afresh on each getter call.
    this.componentRepository = RepairComponentRepository.getInstance();
    this.context = context;
    inflater = LayoutInflater.from(context);
    carManager = ServiceLocator.getCarManager();
    activeCarId = getUnitFormatter().getCurrentDistanceUnit();
  }

  public void setData(Car car, List<RepairHistory> histories, List<RepairComponent> components, List<Fuel> fuels) {
    this.car = car;
    this.components = components;
    this.fuels = fuels;
    this.histories = histories;
    // rebuildRows runs before notifyDataSetChanged, so any change it makes is in place when the
    // list re-reads counts and rows.
    rebuildRows();
    notifyDataSetChanged();
  }

  public List<Fuel> getFuels() {
    return fuels;
  }

  public RepairComponent getComponent(int position) {
    // Out-of-range positions, including negative ones, return null instead of throwing.
    if (position >=0 && components.size() > position) {
      return components.get(position);
    }
    return null;
  }

  RepairHistory getHistory(int position) {
    return RepairHistoryManager.getInstance().findMatchingHistory(components.get(position), histories);
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  protected abstract boolean rebuildRows();

  @Override
  public int getCount() {
    // All three of components, car and histories are required before rows appear; fuels may be
    // null.
    return ((components == null) || (car == null) || (histories == null)) ? 0 : components.size();
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }
  @Override
  public int getItemViewType(int position) {
    // Type 0 covers components that are list type one or have display enabled; all others are type
    // 1, matching the count of 2 above.
    return (components.get(position).isListTypeOne() || components.get(position).isDisplayEnabled()) ? 0 : 1;
  }

  @Override
  public Object getItem(int position) {
    return components.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The component's repair list id serves as the row id.
    return components.get(position).getRepairListId();
  }

  public List<RepairComponent> getComponents() {
    return components;
  }
}
