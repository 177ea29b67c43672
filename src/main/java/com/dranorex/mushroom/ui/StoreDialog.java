/*
 * Store dialog: it inflates the store layout, fills its grid from a StoreItemAdapter and wires the
 * close button to a StoreCloseListener. Each grid row shows one entry of the two price arrays
 * below, read at the same index.
 */
package com.dranorex.mushroom.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.velrovo.control.system.LayoutDialog;

/**商店*/
public final class StoreDialog extends LayoutDialog {

	LoserTDActivity activity;

	/** 人民币与钻石的价格映射*/
	final int[] diamondAmounts = new int[] {100, 300, 500, 700, 900};		//对应的钻石数目
	final int yuanPrices[] = new int[] { 1, 2, 3, 4, 5 };	//数组排列有序


	public StoreDialog(LoserTDActivity activity) {
		super(activity);
		this.activity = activity;
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.store_layout, null);
		addContent(contentView);
		
		GridView grid = (GridView) contentView.findViewById(R.id.storeGridView);
		
		StoreItemAdapter adapter = new StoreItemAdapter(this);
		
	
		grid.setAdapter(adapter);
		grid.setColumnWidth(1);
		
		contentView.findViewById(R.id.storeCloseButton).setOnClickListener(new StoreCloseListener(this));
	}
}
