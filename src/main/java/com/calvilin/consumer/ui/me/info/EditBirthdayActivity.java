/*
 * Lets the user pick a birthday month and day, choose a solar or lunar calendar type, and save the
 * result. onCreate reads the birth and type extras, highlights the matching button, sets the
 * pickers and initialises selectedMonth and selectedDay, which are package-visible and are what
 * saving reads. The save button checks the day against the month, with February's limit depending
 * on whether the current year is a leap year. It then posts the value as "month-day" together with
 * calendarType, and EditBirthdayResponseHandler receives the reply.
 */
package com.calvilin.consumer.ui.me.info;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.simonvt.numberpicker.CustomNumberPicker;

public class EditBirthdayActivity extends BaseActivity {

	private TextView solarButton;
	
	private TextView lunarButton;

	private CustomNumberPicker dayPicker;

	private CustomNumberPicker monthPicker;
	
	private List<String> monthNames = null;

	private List<String> dayNames = null;

	/**
	 * Holds "0" for solar or "1" for lunar once a button is pressed; until then it holds the type
	 * extra exactly as passed. It is sent unchanged as the calendar parameter.
	 */
	String calendarType ;
	
	/**
	 * A 1-based month, or -1 before onCreate sets it. Saving looks up monthNames at selectedMonth
	 * - 1.
	 */
	int  selectedMonth = -1;

	int  selectedDay = -1 ; 
	
	private String birthday ;
	
	/**
	 * The leap status of the current device year, not of any birth year. It decides whether
	 * February 29 may be saved.
	 */
	private boolean leapYear = false ; 

	/**
	 * The two select methods swap the highlighted style between the buttons and set calendarType.
	 * onCreate also calls them to show the type passed in.
	 */
	private void selectSolarCalendar() {
		solarButton.setTextColor(getResources()
				.getColor(R.color.text_color_5FA6E8));
		solarButton.setBackgroundResource(R.drawable.sort_selected);

		lunarButton.setTextColor(getResources()
				.getColor(R.color.text_color_black));
		lunarButton.setBackgroundResource(R.drawable.sort_normal);
		calendarType = "0";
	}

	private void selectLunarCalendar() {
		lunarButton.setTextColor(getResources().getColor(
				R.color.text_color_5FA6E8));
		lunarButton.setBackgroundResource(R.drawable.sort_selected);

		solarButton.setTextColor(getResources().getColor(
				R.color.text_color_black));
		solarButton.setBackgroundResource(R.drawable.sort_normal);
		
		calendarType = "1";
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final void initViews() {
		dayPicker = (CustomNumberPicker) findViewById(R.id.day_picker);
		monthPicker = (CustomNumberPicker) findViewById(R.id.month_picker);
		solarButton = (TextView) findViewById(R.id.tab_right_btn);

		lunarButton = (TextView) findViewById(R.id.tab_left_btn);
	}

	@Override
	protected final void initData() {
		lunarButton.setOnClickListener(this);
		solarButton.setOnClickListener(this);
		monthPicker.setOnValueChangedListener(new MonthChangeListener(this));
		dayPicker.setOnValueChangedListener(new YearChangeListener(this));
	}

	@Override
	protected final void initListeners() {
		
		monthNames = new ArrayList<String>();
		
		dayNames = new ArrayList<String>();
		
		// Index i holds the string i+1, so monthNames runs "1" to "12" and dayNames runs "1" to
		// "31". Saving compares these strings with literals such as "2" and "31".
		for (int i = 0; i < 12; i++) {
			monthNames.add(i + 1 + "");
		}

		for (int i = 0; i < 31; i++) {
			dayNames.add(i + 1 + "");
		}
		
		int  year = Calendar.getInstance().get(Calendar.YEAR );
		
		// A year divisible by 4 is leap unless it is divisible by 100; a year divisible by 100 is
		// leap only if it is also divisible by 400.
		if((year % 4 == 0 && year % 100 != 0) ||( year % 400 == 0)){
			leapYear = true; 
		}else {
			leapYear = false; 
		}		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_right:
				finish();
				break;
			case R.id.title_right_btn:
				// Both selections are 1-based, so month 2 reads monthNames index 1, which is "2".
				String month = monthNames.get(selectedMonth - 1);

				String day = dayNames.get(selectedDay - 1);

				// February allows up to 29 in a leap year and 28 otherwise, and April, June,
				// September and November stop at 30. For example, month 2 and day 30 in a leap
				// year stops here with a toast and nothing is sent.
				if (leapYear && month.equals("2")
						&& (day.equals("30") || day.equals("31"))) {
					
					showToast("润年2月不能选择30日,31日");
					
				} else if (!leapYear && month.equals("2") && (day.equals("29") || day.equals("30") || day.equals("31"))) {
					
					showToast("平年2月不能选择29日,30日,31日");
					
				} else if ((month.equals("4") || month.equals("6")
						|| month.equals("9") || month.equals("11"))
						&& day.equals("31")) {
					
					showToast("该月没有31日");
					
				} else {
					
					// Built without padding, so month 3 and day 7 give "3-7". onCreate splits this
					// form on "-" to read it back, and the response handler also receives this
					// string.
					String birthdayForServer = new StringBuilder().append(month).append("-").append(day).toString();
					
					showLoading();
					
					RequestParams params = new RequestParams();
					
					params.put("birthday", birthdayForServer);
					
					params.put("calendar", calendarType);
					
					Logger.logErrorWithTag("birthday", "params = "+params);
					
					AsyncHttpClient.post("/guke-me/information/editBirth",params,new EditBirthdayResponseHandler (this , birthdayForServer));
				}
				break;
			case R.id.tab_right_btn:
				selectSolarCalendar();
				break;

			case R.id.tab_left_btn:
				selectLunarCalendar();
				break;
			default:
				break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentViewAndInit(R.layout.activity_birthday);
		
		// Both extras are cast to String: birth is expected in "M-D" form and type as "0" or "1".
		birthday = (String)getIntent().getSerializableExtra("birth");
		
		calendarType = (String)getIntent().getSerializableExtra("type");
		
		Logger.logErrorWithTag("birth", "birth = "+birthday);
		
		// Only "0" or "1" changes the highlighted button; any other value leaves both buttons as
		// the layout draws them.
		if(CommonUtils.isValidString(calendarType)){
			if(calendarType.equals("1")){
				selectLunarCalendar();
			}
			if(calendarType.equals("0")){
				selectSolarCalendar();
			}
		}
				
		if(CommonUtils.isValidString(birthday)){
			try {
			
				// The value is expected in the "M-D" form built on save. Any parse or range error
				// falls to the catch, which gives both pickers their range and takes the
				// selections from what they show (1 where the stored value did not reach them).
				String[] dates = birthday.split("-");
			
				selectedMonth  = Integer.valueOf(dates[0]);
				selectedDay = Integer.valueOf(dates[1]);
				
				monthPicker.setMaxValue(12);
				monthPicker.setMinValue(1);
				// For "3-7" this selects month 3 and day 7, because monthNames.get(2) is "3" and
				// dayNames.get(6) is "7".
				monthPicker.setValue(Integer.valueOf(monthNames.get(selectedMonth - 1)));
				dayPicker.setMaxValue(31);
				dayPicker.setMinValue(1);
				dayPicker.setValue(Integer.valueOf(dayNames.get(selectedDay - 1)));
				
			} catch (Exception e) {
				e.printStackTrace();
				monthPicker.setMaxValue(12);
				monthPicker.setMinValue(1);
				dayPicker.setMaxValue(31);
				dayPicker.setMinValue(1);
				selectedMonth  = monthPicker.getValue();
				selectedDay = dayPicker.getValue();
			}
		}else {
			// Without a stored birthday, both pickers and both selections start at 1.
			monthPicker.setMaxValue(12);
			monthPicker.setMinValue(1);
			monthPicker.setValue(1);
			dayPicker.setMaxValue(31);
			dayPicker.setMinValue(1);
			dayPicker.setValue(1);
			selectedMonth = 1;
			selectedDay = 1;
		}
		
		// Casts each picker child to EditText, makes it unfocusable and clears its focus, so
		// values change through the picker rather than by typing.
		for (int i = 0; i < monthPicker.getChildCount(); i++) {
			Logger.logErrorWithTag("dialog", "" + monthPicker.getChildAt(i));
			EditText edittext = (EditText) monthPicker.getChildAt(i);
			edittext.setFocusable(false);
			edittext.clearFocus();
		}
		for (int i = 0; i < dayPicker.getChildCount(); i++) {
			Logger.logErrorWithTag("dialog", "" + dayPicker.getChildAt(i));
			EditText edittext = (EditText) dayPicker.getChildAt(i);
			edittext.setFocusable(false);
			edittext.clearFocus();
		}
		
		setActionBar(R.drawable.btn_back, "生日", R.drawable.btn_save);
	
	}
}
