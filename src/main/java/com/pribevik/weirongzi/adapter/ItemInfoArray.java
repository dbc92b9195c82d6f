/*
 * Serves an array of ItemInfo pairs to a wheel control, where getItemText gives each key and
 * getValue2 the matching value.
 */
package com.pribevik.weirongzi.adapter;

import com.pribevik.weirongzi.model.ItemInfo;

public class ItemInfoArray implements WheelDataSource {

	private ItemInfo[] items;
	private int selectedIndex;
	
	public ItemInfoArray(ItemInfo[] items) {
		this(items, -1); 
	}
	
	
	public ItemInfoArray(ItemInfo[] items, int selectedIndex) {
		this.items = items;
		this.selectedIndex =  selectedIndex;
	}

	@Override
	public int getItemCount() {
		return items.length;
	}
	
	public String getValue2(int index) {
		// An index outside the array gives null instead of an exception, as getItemText below does
		// too.
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].getValue();
	}

	@Override
	public int getMaxTextLength() {
		return selectedIndex;
	}

	@Override
	public String getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].getKey();
	}

}
