/*
 * Binds each Remind to a row of the reminder list, filling in the name, info, relative date, a
 * colour bar and a photo loaded through the application's image loader. Rows are recycled through
 * a ViewHolder kept in the view's tag. Each row's delete button carries its position as a tag, and
 * its DeleteClickListener posts that position to messageHandler, which the activity supplies.
 */
package com.calvilin.consumer.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Remind;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public   final class RemindAdapter extends BaseAdapter{

	private Context context ;
	
	private List<Remind> reminders;
	
	/**
	 * Four bar colours cycled by position: position 5 gives 5 % 4 = 1, which is the second colour.
	 */
	private int[] colors = {Color.parseColor("#e26251"),Color.parseColor("#1bbb9a"),Color.parseColor("#f6c811"),Color.parseColor("#00b7ee")};
	
	/**
	 * Reference time in seconds for relative dates. RemindListCallback sets it from the server's
	 * time value; if it is still 0, getView fills it with the device clock in seconds.
	 */
	public  long  baseTime  = 0l;

	/**
	 * The what value of the message that DeleteClickListener sends and RemindHandler matches.
	 */
	public static final  int DELETE = 100;
	
	Handler messageHandler;
	
	public RemindAdapter(Context context , List<Remind> reminders ,Handler handler){
		
		this.context  = context;
		
		this.reminders  = reminders;
		
		this.messageHandler = handler;
	}
	
	@Override
	public final  int getCount() {
		return reminders.size();
	}

	@Override
	public final Object getItem(int position) {
		return reminders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_remind,null);
			holder.photo = (RoundedImageView)convertView.findViewById(R.id.photo);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.infoView = (TextView)convertView.findViewById(R.id.info);
			convertView.findViewById(R.id.remind_delete);
			holder.dateView = (TextView)convertView.findViewById(R.id.remind_date);
			holder.colorBar = (TextView)convertView.findViewById(R.id.color_bar);
			holder.deleteButton = (ImageView)convertView.findViewById(R.id.remind_delete_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		Remind  remind  =  reminders.get(position);
		int index = position % 4;
		holder.colorBar.setBackgroundColor(colors[index]);
		holder.nameView.setText(remind.name);
		
		// Filled only on the first bind, so every later row is measured against the same instant.
		if(baseTime ==0){
			baseTime = System.currentTimeMillis() / 1000;
		}
		holder.dateView.setText(CommonUtils.formatRelativeTime(baseTime,remind.date ));
		holder.infoView.setText(remind.info);
		UILApplication.getInstance().getImageLoader().displayImage(remind.photo, holder.photo,ImageOptions.photoOptions);
		// Rewritten on each bind so a recycled button reports the row it now shows, not the row it
		// was first inflated for.
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
		return convertView; 
	}
}
