/*
 * Lists repair messages, one row per repair ID, drawing each row from three sources the caller
 * sets. putMessage adds a bundle with title and message, the component map supplies the icon, and
 * the history list supplies the last service date. Rows follow the message store, which keeps
 * repair IDs in ascending order, and the list stays empty until a car is set.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;

import java.util.List;
import java.util.Map;

public class RepairListAdapter extends BaseAdapter
{
    /**
     * SparseArray keeps its keys sorted, so row position n holds the n-th smallest repair ID with
     * a message, not the n-th one added.
     */
    SparseArray<Bundle> messageBundles;
    
    Map<Integer, RepairComponent> componentMap;
    
    List<RepairHistory> historyList;
    
    CarManager carManager;
    
    Car car;
    
    Context context;
    
    public RepairListAdapter(Context context)
    {
        this.context = context;
        messageBundles = new SparseArray<Bundle>();
        carManager = ServiceLocator.getCarManager();
    }
    
    public void setComponents(Map<Integer, RepairComponent> components)
    {
        componentMap = components;
    }
    
    public void setHistory(List<RepairHistory> history)
    {
        historyList = history;
    }
    
    public void setCar(Car car)
    {
        this.car = car;
    }
    
    public void clearMessages()
    {
        messageBundles.clear();
    }
    
    /**
     * A message whose title or message is null is dropped; a second message for the same repair ID
     * replaces the first.
     */
    public void putMessage(int repairId, String title, String message)
    {
        if (title == null || message == null)
            return;
        
        Bundle messageBundle = new Bundle();
        messageBundle.putString("title", title);
        messageBundle.putString("message", message);
        messageBundles.put(repairId, messageBundle);
    }
    
    @Override
    public int getCount()
    {
        // With no car set the list shows nothing, even when messages are stored.
        return car != null ? messageBundles.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return messageBundles.valueAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return messageBundles.keyAt(position);
    }
    
    /**
     * Maps a row position to its repair ID and then to the component; the result is null when
     * setComponents was given no entry for that ID.
     */
    public RepairComponent getComponent(int position)
    {
        int repairId = messageBundles.keyAt(position);
        return componentMap.get(repairId);
    }
    
    public RepairHistory getHistory(int position)
    {
        int repairId = messageBundles.keyAt(position);
        RepairComponent component = componentMap.get(repairId);
        // Matching is delegated to RepairHistoryManager on every call, so each bind searches the
        // history list again.
        RepairHistory history = RepairHistoryManager.getInstance().findMatchingHistory(component, historyList);
        return history;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_repair, viewGroup, false);
        }
        
        Bundle messageBundle = messageBundles.valueAt(position);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.repair_icon);
        TextView titleView = (TextView) convertView.findViewById(R.id.item_title);
        TextView messageView = (TextView) convertView.findViewById(R.id.message);
        TextView lastServiceView = (TextView) convertView.findViewById(R.id.lastService);

        int repairId = messageBundles.keyAt(position);
        RepairHistory lastHistory = getHistory(position);
        // componentMap must hold every repair ID that has a message, since the title lookup here
        // dereferences the entry directly.
        iconView.setImageResource(RepairComponentRepository.getInstance().getIconResource(repairId, componentMap.get(repairId).getTitle()));
        titleView.setText(messageBundle.getString("title") != null ? messageBundle.getString("title") : "");
        messageView.setText(messageBundle.getString("message") != null ? messageBundle.getString("message") : "");
        
        // Without a matching history the line reads "Last Service: " followed by the none string.
        if (lastHistory != null)
        {
            lastServiceView.setText("Last Service: " + ServiceLocator.getDateHelper().isoToUserDate(lastHistory.getDate()));
        }
        else
        {
            lastServiceView.setText("Last Service: " + context.getString(R.string.contract_none));
        }
        
        return convertView;
    }

}
