/*
 * Caches a keypad cell's clickable row and its label so PwdKeypadAdapter can rebind recycled
 * cells.
 */
package com.calvilin.consumer.ui.me.info;

import android.widget.LinearLayout;
import android.widget.TextView;

final class PwdKeyHolder
{
  public LinearLayout row;
  public TextView label;
}
