/*
 * Adapter that turns the StoreDialog's price arrays into rows. Each getView inflates a fresh row
 * showing the price in yuan and the diamond count, and binds a StoreBuyListener for that position.
 */
package com.dranorex.mushroom.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranorex.loser.activity.mms.R;

final class StoreItemAdapter extends BaseAdapter {
	final StoreDialog store;
	
	StoreItemAdapter(StoreDialog store) {
		this.store = store;
	}
	
	@Override
	public final int getCount() {
		// The row count follows diamondAmounts alone, so yuanPrices must be at least as long.
		return store.diamondAmounts.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) store.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused, so every call inflates a new row.
		View contentView = inflater.inflate(R.layout.store_item, null);
		
		// 设置显示文字
		((TextView) contentView.findViewById(R.id.storeGoldText)).setText(store.yuanPrices[position] + "元");
		((TextView) contentView.findViewById(R.id.storeDiamondText)).setText("" + store.diamondAmounts[position]);
		
		// 添加监听
		contentView.findViewById(R.id.storeBuyButton).setOnClickListener(new StoreBuyListener(this, position));
		
		return contentView;
	}
}
