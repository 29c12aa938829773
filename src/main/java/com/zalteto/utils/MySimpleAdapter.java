/*
 * Binds a list of maps to Android list rows, copying the value under each from key into the view
 * with the matching to id, and remembers checkbox states by row position. getView installs a
 * listener that records each toggle in ckbState, and getCheckedItems reads that map back to return
 * the checked rows. toArrayAdapter builds a spinner adapter from one key of the same list.
 */
package com.zalteto.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MySimpleAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private ArrayList<Map<String, Object>> arrayList = null;
	private String from[];
	/**
	 * Row position mapped to the last checked state; positions never toggled have no entry.
	 */
	private HashMap<Integer,Boolean> ckbState = new HashMap<Integer, Boolean>();
	private int to[];
	private int resource;
	private int checkBoxID;
	private Context context;
	
	public MySimpleAdapter(Context context, ArrayList<Map<String, Object>> arrayList, 
							int resource, String from[], int to[], int checkBoxID)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.resource = resource;
		this.from = from;
		this.to = to;
		this.checkBoxID = checkBoxID;
	}
	
	@Override
	public int getCount()
	{
		return arrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new row view is inflated on each call and convertView is not reused, so each row gets
		// fresh widgets and listeners.
		View view = mInflater.inflate(resource, null);
		for(int i = 0; i < from.length; i++)
		{
			// A missing key becomes the text "null"; ids whose views are not TextViews are
			// skipped.
			String value = ""+(arrayList.get(position).get(from[i]));
			View cView = view.findViewById(to[i]);
			if(cView instanceof TextView){
				((TextView)cView).setText(value);
			}
		}
		if(view.findViewById(checkBoxID) != null)
		{
			CheckBox cb = (CheckBox)view.findViewById(checkBoxID);  
	        if (ckbState!= null && ckbState.containsKey(position)) {  
	        	// The state is restored before the listener is attached, so restoring it does not
	        	// go through the listener.
	        	cb.setChecked(ckbState.get(position));  
	        } 

			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(ckbState.containsKey(position)){
						ckbState.remove(position);
					}
					ckbState.put(position, isChecked);
				}
				
			});
		}
		
		return view;
	}
	
	public ArrayList<Map<String, Object>> getCheckedItems()
	{
		ArrayList<Map<String, Object>> result = null;
		// Returns null until some checkbox has been toggled, then a list, possibly empty, of rows
		// whose latest state is checked, in HashMap key order.
		if (ckbState.size() > 0) {
			result = new ArrayList<Map<String, Object>>();  
			for (Integer i : ckbState.keySet()) {
                if (ckbState.get(i)) {
                	result.add(arrayList.get(i));  
                }  
            }  
			
			return result;
		}
		return result;
	}
	
	public ArrayAdapter<String> toArrayAdapter(String title)
	{
		ArrayAdapter<String> adapter = null;
		if(arrayList != null){
			int length = arrayList.size();
			String[] values = new String[length];
			for(int i = 0; i < length; i++){
				// Each spinner label is the value under title turned into text, "null" when
				// missing.
				values[i] = ""+arrayList.get(i).get(title);
			}
			adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, values);
		}
		return adapter;
	}
}
