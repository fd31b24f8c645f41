/*
 * Supplies the twelve cells of a numeric grid keypad for EditPwdActivity. Every cell is first
 * labelled and tagged with its 1-based number, and the last three positions then overwrite that
 * default. Index 9 becomes a blank "empty" key, index 10 becomes "0" and index 11 becomes
 * "delete". Each row gets a fresh PwdKeyClickListener, which reads the row tag to decide what to
 * send.
 */
package com.calvilin.consumer.ui.me.info;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;

final class PwdKeypadAdapter extends BaseAdapter
{

  /**
   * Left package-visible so PwdKeyClickListener can reach the activity through the adapter.
   */
  EditPwdActivity activity;
  
  PwdKeypadAdapter(EditPwdActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final int getCount()
  {
    return 12;
  }

  @Override
  public final Object getItem(int i)
  {
    return i;
  }

  @Override
  public final long getItemId(int i)
  {
    return i;
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewgroup)
  {       
    final PwdKeyHolder holder;
    
    if(view == null)
    {
      holder = new PwdKeyHolder();
      view = LayoutInflater.from(activity.getSelf()).inflate(R.layout.item_pwdkeypad, null);
      holder.label = (TextView)(view.findViewById(R.id.label));
      holder.row = (LinearLayout)(view.findViewById(R.id.row));
      view.setTag(holder);
    }
    else
    {
      holder = (PwdKeyHolder)view.getTag();
    }
    
    // i + 1 is added as ints before the string concatenation, so position 4 yields "5", not "41".
    // This default has to run before the special cases below, which overwrite it for the last
    // three cells.
    holder.label.setText(i + 1 + "");
    holder.row.setTag(i + 1 + "");
    
    // Last three cells: blank key, "0" and delete
    if(i == getCount() - 1)
    {
      holder.row.setTag("delete");
      holder.label.setText("");
      holder.row.setBackgroundColor(Color.parseColor("#C0C3C8"));
      holder.label.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.numkeyboard_delete_normal));
    }
    if(i == getCount() - 2)
    {
      holder.label.setText(0 + "");
      holder.row.setTag("0");
    }
    if(i == getCount() - 3)
    {
      holder.row.setTag("empty");
      holder.label.setText("");
      holder.row.setBackgroundColor(Color.parseColor("#C0C3C8"));
    }
    
    holder.row.setOnClickListener(new PwdKeyClickListener(this));
    return view;
  }
}
