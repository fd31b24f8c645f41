/*
 * Shows one day of a hairdresser's schedule as hourly rows, within a seven-day window starting
 * today, and drives the booking flow. initData works out the seven day boundaries and requests the
 * chosen day's schedule (request code 3). onSuccess then turns the reply into hourly rows through
 * bulidList, or shows the rest image. A tap on a blank slot stores selectedJourney and requests
 * the project check (code 5), whose reply opens a bottom dialog of projects; confirming a project
 * leads to submitAppointment (code 4). The public fields are state shared with the listener
 * classes in this package, which read and write them between these steps.
 */
package com.calvilin.consumer.ui.time.view;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Journey;
import com.calvilin.consumer.bean.YuYuePro;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.me.yuyue.MyYuyueActivity;
import com.calvilin.consumer.ui.time.adapter.JourneyAdapter;
import com.calvilin.consumer.ui.time.adapter.YuYueProAdapter;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约日期选择页
 */
public final class AppointmentFragment extends BaseFragment {
    //滑动listview
    private ListView listViewtime;
    //休息图片
    private ImageView iv_rest;
    //下一天的三角图标
    private ImageView cal_next;
    //上一天的三角图标
    private ImageView cal_prew;
    //显示时间的条
    private TextView tv_time;
    
    //7天的显示日期(MM月dd日)
    String times[];
    
    // 每天零点的秒级时间戳
    private long dates[] = new long[7];
    
    // yyyy-MM-dd格式日期
    private String times1[] = new String[7];
    
    //当前时间的索引
    public int currTimeIndex = 0;
    
    /**
     * Rebuilt by bulidList for each schedule reply; JourneyClickListener reads it by row position,
     * so it must stay the same list the current JourneyAdapter shows.
     */
    public List<Journey> journeys;//时间列表
    
    /**
     * Set by JourneyClickListener on every row tap, before its blank-slot checks;
     * submitAppointment sends its start time.
     */
    public Journey selectedJourney ;//所选时间段
    /**
     * Set by ProjectSelectListener and cleared by JourneyClickListener, CancelBookingListener and
     * the submit reply, so each booking needs a fresh project pick.
     */
    public YuYuePro selectedPro;   //所选项目
    /**
     * Created for each project dialog from the hairdresser's department; ProjectSelectListener
     * reads its list to mark the tapped item.
     */
    public YuYueProAdapter yuyueproAdaper;
    
    @Override
    protected final int getLayoutId() {
        return R.layout.hairdresser_hairdetail_yuyue_item1;
    }

    /**
     * Needs initViews to have run first, since it writes to cal_next, cal_prew and tv_time. It
     * builds all seven days, but fetches only the day at currTimeIndex.
     */
    @Override
    protected final void initData() {
        // Day offset from today passed in the arguments; it indexes the seven-element arrays, so
        // it must be 0 to 6. Bundle.getInt gives 0 when the key is absent.
        currTimeIndex = getArguments().getInt("index");
        times = new String[7];
        
        for (int i = 0; i < 7; i++) {
            // A fresh Calendar each pass: add i days to now, then zero the time fields to get that
            // day's local midnight, so i = 0 is today's midnight.
            Calendar cd = Calendar.getInstance();
            cd.add(Calendar.DAY_OF_MONTH, i);
            cd.set(Calendar.HOUR_OF_DAY, 0);
            cd.set(Calendar.MINUTE, 0);
            cd.set(Calendar.SECOND, 0);
            cd.set(Calendar.MILLISECOND, 0);
            long milli = cd.getTimeInMillis();// 当天零点
            // Label used by tv_time and by the booking confirmation text, formatted in the same
            // default time zone as the Calendar.
            String timestr = new SimpleDateFormat("MM月dd日").format(new Date(milli));//MM月dd日格式
            times[i] = timestr;
            // The yyyy-MM-dd form is what bulidList puts in front of clock times before parsing
            // them back to seconds.
            times1[i] = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
                    milli));
            // The request sends seconds, not milliseconds: for example 86,400,000 ms becomes
            // 86400.
            dates[i] = milli / 1000;// 秒
        }
        
        // Index 0 and 6 are the two ends of the window; NextDayListener and PrevDayListener ignore
        // taps past them.
        if (currTimeIndex == 0) {
            cal_next.setImageResource(R.drawable.ico_round_right_normal);  //设置箭头图标
            cal_next.setImageResource(R.drawable.ico_round_right_active);
        }else if (currTimeIndex == 6) {
            cal_prew.setImageResource(R.drawable.ico_round_left_active);
            cal_next.setImageResource(R.drawable.ico_round_right_normal);
        }else {
            cal_prew.setImageResource(R.drawable.ico_round_left_active);  
            cal_next.setImageResource(R.drawable.ico_round_right_active);
        }
        tv_time.setText(times[currTimeIndex]);//显示当前日期
        
        //获取当前日期的时间戳
        Logger.logInfo("currTimeIndex==" + currTimeIndex + ";dates[currTimeIndex]===" + dates[currTimeIndex]);
        RequestParams params = new RequestParams();
        // The cast requires this fragment to be hosted by HairDetailActivity, whose hairdresser
        // field supplies the id.
        params.put("id", ((HairDetailActivity)getActivity()).hairdresser.getDresserid());
        // The chosen day's midnight in seconds, sent as a string.
        params.put("time", dates[currTimeIndex]+"");
        // Code 3 routes the reply to the schedule branch of onSuccess.
        sendRequest("/guke-home/hairdresser/getAppointment", params, 3);
    }
    
    @Override
    protected final void initViews() {
        // All lookups go through rootView, so the layout from getLayoutId must already be
        // inflated.
        listViewtime = (ListView) rootView.findViewById(R.id.yuyue_listview);
        iv_rest = (ImageView) rootView.findViewById(R.id.yuyue_rest_image);
        cal_next= (ImageView) rootView.findViewById(R.id.yuyue_right_triangle);
        cal_prew= (ImageView) rootView.findViewById(R.id.yuyue_left_triangle);
        tv_time =  (TextView) rootView.findViewById(R.id.yuyue_time);
    }
    @Override
    protected final void initListeners() {
        // Each listener is given this fragment and reads or writes its public fields.
        listViewtime.setOnItemClickListener(new JourneyClickListener(this));  //单个预约条目监听器
        cal_next.setOnClickListener(new NextDayListener(this));  //下一页点击事件
        cal_prew.setOnClickListener(new PrevDayListener(this));  //上一页点击事件
    }
    
    /**
     * 拼接Journey结果
     */
    private void bulidList(List<Journey> current) {
        // Replaces journeys with a list that covers the whole day hour by hour. Blank hours are
        // added before, between and after the server's entries. Entries longer than one hour are
        // split into one-hour pieces of the same xtype. Entries are taken in list order and
        // treated as sorted by start time. Null or empty input gives 24 blank hours.
        journeys = new ArrayList<Journey>();
        String curTimeStr1 = times1[currTimeIndex];
        Logger.logInfo("list.size()=="+(current == null ? 0 : current.size()));
        // Cuts the first entry's start and the last entry's end at this day's edges, so an entry
        // reaching into the previous or next day stays inside it. The Journey objects from the
        // reply are changed in place.
        if (current != null && current.size() > 0) {
            Journey firstJourney = current.get(0);
            Journey lastJourney = current.get(current.size() -1);
            long firstStart = firstJourney.getStarttime();
            long dayStart = CommonUtils.parseDateTimeToSeconds(curTimeStr1 + " 00:00:00");
            if (dayStart > firstStart) {
                firstJourney.setStarttime(dayStart);
            }
            long lastEnd = lastJourney.getEndtime();
            long dayEnd = CommonUtils.parseDateTimeToSeconds(curTimeStr1 + " 23:59:59");
            if (dayEnd < lastEnd) {
                lastJourney.setEndtime(dayEnd);
            }
        }
        if (current != null && current.size() > 0) {
            // 按小时拆分：头部空白、各预约块、块间空白、尾部空白
            for (int i = 0; i < current.size(); i++) {
                Journey current1 = current.get(i);
                int strarHour = current1.getStarHour();
                if (i == 0) {
                    // 头部
                    for (int j = 0; j < strarHour; j++) {
                        // For the first entry, one blank slot is added per hour before it: a
                        // getStarHour() of 3 gives blanks for hours 0, 1 and 2.
                        String time1 = j + ":00:00";
                        String time2 = (j + 1) + ":00:00";
                        // Hours are zero-padded to two digits: j = 9 gives 09:00:00 and 10:00:00,
                        // and the minus one second below makes the slot end at 09:59:59, so
                        // neighbouring slots share no second.
                        if (j < 10) {
                            time1 = "0" + j + ":00:00";
                        }
                        if (j + 1 < 10) {
                            time2 = "0" + (j + 1) + ":00:00";
                        }
                        String timetemp1 = String.valueOf(curTimeStr1) + " " + time1;
                        String timetemp2 = String.valueOf(curTimeStr1) + " " + time2;
                        long start = CommonUtils.parseDateTimeToSeconds(timetemp1);
                        long end = CommonUtils.parseDateTimeToSeconds(timetemp2) - 1; // 界限值考虑
                        Journey journey = new Journey("blank", start, end);
                        journeys.add(journey);
                    }

                    // 第一个journey
                    int endHour1 = current1.getEndHour();
                    // A span above one hour is split: start hour 10 and end hour 13 give three
                    // slots 10-11, 11-12 and 12-13, each keeping the entry's xtype. A span of one
                    // hour or less is added unchanged.
                    if (endHour1 - strarHour > 1) {
                        // 此journey跨多个小时，需要分割成小时级别
                        for (int j = strarHour; j < endHour1; j++) {
                            String time1 = j + ":00:00";
                            String time2 = (j + 1) + ":00:00";
                            if (j < 10) {
                                time1 = "0" + j + ":00:00";
                            }
                            if (j + 1 < 10) {
                                time2 = "0" + (j + 1) + ":00:00";
                            }
                            String timetemp1 = String.valueOf(curTimeStr1) + " " + time1;
                            String timetemp2 = String.valueOf(curTimeStr1) + " " + time2;
                            long start = CommonUtils.parseDateTimeToSeconds(timetemp1);
                            long end = CommonUtils.parseDateTimeToSeconds(timetemp2) - 1; // 界限值考虑
                            Journey journey = new Journey(current1.getXtype(), start, end);
                            journeys.add(journey);
                        }
                        strarHour = endHour1;
                    } else {
                        journeys.add(current1);
                    }
                } else {
                    // The gap is measured from the end hour of the last added row, which works for
                    // split pieces as well as for whole entries.
                    int endHour2 = journeys.get(journeys.size() - 1).getEndHour();
                    // A gap from end hour 12 to start hour 15 adds blanks for hours 12, 13 and 14
                    // before this entry.
                    if (strarHour - endHour2 != 0) {
                        // 与上一块之间的空白
                        for (int j = endHour2; j < strarHour; j++) {
                            String time1 = j + ":00:00";
                            String time2 = (j + 1) + ":00:00";
                            if (j < 10) {
                                time1 = "0" + j + ":00:00";
                            }
                            if (j + 1 < 10) {
                                time2 = "0" + (j + 1) + ":00:00";
                            }
                            String timetemp1 = String.valueOf(curTimeStr1) + "  " + time1;
                            String timetemp2 = String.valueOf(curTimeStr1) + "  " + time2;
                            long start = CommonUtils.parseDateTimeToSeconds(timetemp1);
                            long end = CommonUtils.parseDateTimeToSeconds(timetemp2) - 1; // 界限值考虑
                            Journey journey = new Journey("blank", start, end);
                            journeys.add(journey);
                        }
                        int endHour1 = current1.getEndHour();
                        if (endHour1 - strarHour > 1) {
                            for (int j = strarHour; j < endHour1; j++) {
                                String time1 = j + ":00:00";
                                String time2 = (j + 1) + ":00:00";
                                if (j < 10) {
                                    time1 = "0" + j + ":00:00";
                                }
                                if (j + 1 < 10) {
                                    time2 = "0" + (j + 1) + ":00:00";
                                }
                                String timetemp1 = String.valueOf(curTimeStr1) + " " + time1;
                                String timetemp2 = String.valueOf(curTimeStr1) + " " + time2;
                                long start = CommonUtils.parseDateTimeToSeconds(timetemp1);
                                long end = CommonUtils.parseDateTimeToSeconds(timetemp2) - 1; // 界限值考虑
                                Journey journey = new Journey(current1.getXtype(), start, end);
                                journeys.add(journey);
                            }
                            strarHour = endHour1;
                        } else {
                            journeys.add(current1);
                            strarHour = endHour2;
                        }
                    } else {
                        // 与上一块相连，没有间隙
                        int tempEndHour = current1.getEndHour();
                        // Same splitting rule as for the first entry, used when this entry starts
                        // in the hour where the previous row ended.
                        if (tempEndHour - strarHour > 1) {
                            for (int j = strarHour; j < tempEndHour; j++) {
                                String time1 = j + ":00:00";
                                String time2 = (j + 1) + ":00:00";
                                if (j < 10) {
                                    time1 = "0" + j + ":00:00";
                                }
                                if (j + 1 < 10) {
                                    time2 = "0" + (j + 1) + ":00:00";
                                }
                                String timetemp1 = String.valueOf(curTimeStr1) + " " + time1;
                                String timetemp2 = String.valueOf(curTimeStr1) + " " + time2;
                                long start = CommonUtils.parseDateTimeToSeconds(timetemp1);
                                long end = CommonUtils.parseDateTimeToSeconds(timetemp2) - 1; // 界限值考虑
                                Journey journey = new Journey(current1.getXtype(), start, end);
                                journeys.add(journey);
                            }
                            strarHour = tempEndHour;
                        } else {
                            journeys.add(current1);
                        }
                    }
                }
                if (i == current.size() - 1) {
                    // 尾部
                    int endHour2 = journeys.get(journeys.size() - 1).getEndHour();
                    if (endHour2 != 24) {
                        // 未到24点，补齐空白时段
                        for (int j = endHour2; j < 24; j++) {
                            String time1 = j + ":00:00";
                            String time2 = (j + 1) + ":00:00";
                            if (j < 10) {
                                time1 = "0" + j + ":00:00";
                            }
                            if (j + 1 < 10) {
                                time2 = "0" + (j + 1) + ":00:00";
                            }
                            String timetemp1 = String.valueOf(curTimeStr1) + "  " + time1;
                            String timetemp2 = String.valueOf(curTimeStr1) + "  " + time2;
                            long start = CommonUtils.parseDateTimeToSeconds(timetemp1);
                            long end = CommonUtils.parseDateTimeToSeconds(timetemp2) - 1; // 界限值考虑
                            Journey journey = new Journey("blank", start, end);
                            journeys.add(journey);
                        }
                    }
                }
            }

        } else {
            // 无预约：全天24个空白时段
            for (int j = 0; j < 24; j++) {
                String time1 = j + ":00:00";
                String time2 = (j + 1) + ":00:00";
                if (j < 10) {
                    time1 = "0" + j + ":00:00";
                }
                if (j + 1 < 10) {
                    time2 = "0" + (j + 1) + ":00:00";
                }
                String timetemp1 = String.valueOf(curTimeStr1) + "  " + time1;
                String timetemp2 = String.valueOf(curTimeStr1) + "  " + time2;
                long start = CommonUtils.parseDateTimeToSeconds(timetemp1);
                long end = CommonUtils.parseDateTimeToSeconds(timetemp2) - 1; // 界限值考虑
                Journey journey = new Journey("blank", start, end);
                journeys.add(journey);
            }
        }
    }
    
    /**
     * 网络请求回调
     */
    @Override
    protected final void onSuccess(int statusCode, JSONObject jsonObject, int sendRequestCode) {
        // Replies are told apart by request code: 3 is the schedule, 4 the booking submission, 5
        // the project check. Each branch tests the inherited statusCode field rather than the
        // parameter of the same name, and shows the inherited message on failure.
        dismissProgress();
        // 预约
        if (sendRequestCode == 3) {
            if (this.statusCode == 0) {
                // The data object carries isrest and, for a working day, the day's entries through
                // getList().
                Journey journey = CommonUtils.parseJsonField(jsonObject, "data", Journey.class);
                Logger.logInfo("journey.getIsrest()==0="+journey.getIsrest()+";currTimeIndex="+currTimeIndex+";times[currTimeIndex]="+ times[currTimeIndex]);
                //判断当天是否有休息
                if (journey.getIsrest() == 1) {      //不休息
                    Logger.logInfo("journey.getIsrest()==1="+journey.getIsrest()+";currTimeIndex="+currTimeIndex+";times[currTimeIndex]="+ times[currTimeIndex]);
                    tv_time.setText(times[currTimeIndex]);   //日期
                    iv_rest.setVisibility(View.GONE);        //休息图片
                    listViewtime.setVisibility(View.VISIBLE);//listview滑动条目集合
                    //滑动时间值拼接
                    bulidList(journey.getList());
                    // The adapter is built after bulidList, so it shows the new journeys list and
                    // its row positions match the journeys indexes used by JourneyClickListener.
                    JourneyAdapter adapter = new JourneyAdapter(getActivity(), journeys);
                    listViewtime.setAdapter(adapter);
                    // Current hour h; on today the list jumps to row h + 2, so at 14 it goes to
                    // row 16, which is the 16:00 slot when every row is one hour.
                    int h = CommonUtils.getCurrentHour();
                    //当天定位到当前小时往后2条
                    if (currTimeIndex == 0) {
                        listViewtime.setSelection(h + 2);
                    }else {
                        // Later days open at row 9, the 09:00 slot under the same one-row-per-hour
                        // layout.
                        listViewtime.setSelection(9);
                    }
                }else {                              //休息
                    Logger.logInfo("journey.getIsrest()=2=="+journey.getIsrest()+";currTimeIndex="+currTimeIndex+";times[currTimeIndex]="+ times[currTimeIndex]);
                    // A rest day hides the list, so no slot on that day can be tapped.
                    tv_time.setText(times[currTimeIndex] + "（休息）");
                    iv_rest.setVisibility(View.VISIBLE);
                    listViewtime.setVisibility(View.GONE);
                }
            } else {
                CommonUtils.showToast(message);
            }
        }
        
        // 提交预约
        if (sendRequestCode == 4) {
            // Cleared whatever the outcome, so a retry needs a new project pick; selectedJourney
            // is kept.
            selectedPro = null;
            dismissProgress();
            if (this.statusCode == 0) {
                CommonUtils.showToast("申请成功，等待对方确认");
                // On success the user is taken to MyYuyueActivity.
                openActivity(MyYuyueActivity.class);
            } else {
                CommonUtils.showToast(message);
            }
        }
        
        if (sendRequestCode == 5) {
            dismissProgress();
            if (this.statusCode == 0) {
                // The project picker is an AlertDialog whose window is restyled after show():
                // anchored bottom-left, full width, with the project layout as its content.
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setCanceledOnTouchOutside(true);// 设置点击dialog外侧关闭
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.LEFT | Gravity.BOTTOM);// 设置在底部
                
                params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                // Replaces the dialog's content, so the findViewById calls below search this
                // layout through the window.
                window.setContentView(R.layout.hairdresser_hairdetail_yuyue_project);
                // 添加变换动画
                window.setWindowAnimations(R.style.dialog_animation);
                GridView gridView = (GridView) window.findViewById(R.id.yuyue_project_gridView);
                ImageView confirm = (ImageView) window.findViewById(R.id.yuyue_project_confirm);
                // The confirm button is given the dialog so it can close the picker before asking
                // for the final confirmation.
                confirm.setOnClickListener(new ProjectConfirmListener(this, dialog));
                // Projects come from the hairdresser's department; the adapter is kept in
                // yuyueproAdaper for ProjectSelectListener.
                yuyueproAdaper = new YuYueProAdapter(getActivity(), ((HairDetailActivity)getActivity()).hairdresser.getDepartment());
                gridView.setAdapter(yuyueproAdaper);
                gridView.setOnItemClickListener(new ProjectSelectListener(this));
            } else {
                CommonUtils.showToast(message);
            }
        }
        // The base class's handling runs after the branches for each request code.
        super.onSuccess(statusCode, jsonObject, sendRequestCode);
    }
    
    /**
     * 网络错误回调
     */
    @Override
    protected final void onRequestFailure(Throwable arg0, String arg1, int sendRequestCode) {
        // Closes the loading indicator opened by showLoading, then hands over to the base failure
        // handling.
        dismissProgress();
        super.onRequestFailure(arg0, arg1, sendRequestCode);
    }
    
    /**
     * 为预约详情提交预约参数
     */
    public final void submitAppointment() {
        // Requires selectedJourney and selectedPro to be set; ProjectConfirmListener checks
        // selectedPro before showing the confirmation dialog that leads here.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("id", ((HairDetailActivity)getActivity()).hairdresser.getDresserid());
        // The booked time is the slot's getStarttime(), which for blank or split slots is the top
        // of its hour in seconds.
        params.put("time", selectedJourney.getStarttime()+"");
        params.put("project", selectedPro.getType()+"");
        sendRequest("/guke-home/hairdresser/appointment", params, 4);
    }
    
    /**
     *  项目数据
     */
    public final void checkAppointment() {
        showLoading();
        // Sends an empty JSON body; the reply under code 5 opens the project picker.
        sendRequest("/guke-home/hairdresser/checkAppointment", "{}", 5);
    }
    
}
