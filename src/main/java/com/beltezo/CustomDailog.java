/*
 * Full-screen dialog that shows a calendar in range-selection mode. Tapping done passes the first
 * and last selected dates to the host through OnMyDialogResult and then closes the dialog. Tapping
 * cancel only closes it. The constructor casts its context to OnMyDialogResult, so creating the
 * dialog with a context that does not implement the interface throws a ClassCastException.
 */
package com.beltezo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.applikeysolutions.cosmocalendar.utils.SelectionType;
import com.applikeysolutions.cosmocalendar.view.CalendarView;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class CustomDailog extends Dialog implements
        View.OnClickListener {
     Context context;
     ImageView iv_cancel,iv_done;
    public CalendarView calendar_view;
    private OnMyDialogResult onMyDialogResult;

    public interface OnMyDialogResult{
        /**
         * Receives the start and end of the selection; when a single day is picked, both arguments
         * are the same Calendar object.
         */
        void finish(Calendar startDate, Calendar endDate);
    }

    public CustomDailog(Context context) {
        super(context);
        this.context = context;
        onMyDialogResult = (OnMyDialogResult)context; // attach the dialog to the Activity that implements the interface

    }
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calendar);
      // Stretches the window to the whole screen; requireNonNull fails at once if the dialog has
      // no window.
      Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      calendar_view =  findViewById(R.id.calendar_view);
      iv_done =  findViewById(R.id.iv_done);
      iv_cancel =  findViewById(R.id.iv_cancel);
        // A failure while switching to range mode is caught and only reported with a short toast,
        // so the dialog still opens.
        try{
                calendar_view.setSelectionType(SelectionType.RANGE);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(),"select Data",Toast.LENGTH_SHORT).show();
        }

      iv_done.setOnClickListener(this);
      iv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
            case R.id.iv_done:
            try{
                // An empty selection makes list.get(0) throw; the catch below swallows it and
                // dismiss is skipped, so the dialog stays open.
                if( calendar_view.getSelectedDates()!=null){
                    List<Calendar> list=calendar_view.getSelectedDates();
                    // The list is read as ordered, so index 0 is the range start and the last
                    // index is the range end.
                    Calendar rangeStartDate=list.get(0);
                    Calendar rangeEndDate=list.get(calendar_view.getSelectedDates().size()-1);
                    setDialogResult(onMyDialogResult);
                    onMyDialogResult.finish(rangeStartDate,rangeEndDate); // use the interface to send the results
                }
                dismiss();
            }catch (Exception e){
                    e.printStackTrace();

                }
              break;
            case R.id.iv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
    private void setDialogResult(OnMyDialogResult dialogResult){
        onMyDialogResult = dialogResult;
    }

}
