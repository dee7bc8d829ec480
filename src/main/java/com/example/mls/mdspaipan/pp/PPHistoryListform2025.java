/*
 * Shows the saved chart history from the pphistory table as a list, newest first, loaded in pages
 * of pageSize rows with an extra footer row that fetches the next page when tapped. loadRecords
 * restarts paging from page 0 under the current whereClause, and queryRecords rebuilds that clause
 * from the chosen start and end dates before reloading. Tapping a record loads its stored JSON
 * into shared static input holders and opens a viewer chosen by the record type. HistoryAdapter
 * reads the activity's records list and its loadingMore flag directly, so the list, paging fields
 * and adapter form one shared state that these methods change in step.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.DivinationNames;
import app.settings.HistoryDatabase;
import app.settings.HistoryRecord;
import app.settings.ReportText;
import app.ui.listeners.DateSetListener;
import app.ui.listeners.HistoryDeleteClickListener;
import app.ui.listeners.PPHistoryListDateSetListener;
import app.sellatec.settings.QmStorage;
import app.bazi.form.BaziInput;
import app.bazi.form.BaziYearInput;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.zw.ZwView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The public fields are written by the listener classes and static helpers passed this activity,
 * so they act as the state shared between them.
 */
public class PPHistoryListform2025 extends Activity
{
	public ArrayList<HistoryRecord> records=new ArrayList<HistoryRecord>();
	public HistoryAdapter adapter=null;
	
	/**
	 * Rows per page; it is both the SQL limit and the threshold below which a page counts as the
	 * last one.
	 */
	public int pageSize=20;
	/**
	 * Zero-based index of the last page appended; the SQL offset is pageIndex*pageSize.
	 */
	public int pageIndex=0;
	/**
	 * selectedPosition and recordId name the list entry and row id that deleteRecord removes, so
	 * both must be set before it runs.
	 */
	public int selectedPosition=0;
	public int recordId=0;
	
	/**
	 * Guards the load-more branch against reentry and picks the footer label shown by getView.
	 */
	public Boolean loadingMore=false;
	public ListView listView=null;
	
	public boolean queryExpanded=false;
	public LinearLayout queryLayout;
	public TextView noteView;
	public TextView startTimeView;
	public TextView endTimeView;
	
	/**
	 * Chosen query bounds with 1-based months; a year of 0 means that bound is unset.
	 */
	public int	 startYear;
	public int	 startMonth;
	public int	 startDay;
	public int	 endYear;
	public int	 endMonth;
	public int	 endDay;
	
	/**
	 * Initial date shown by the pickers; the month is 0-based, as DatePickerDialog and Time.month
	 * use it.
	 */
	public int pickerYear;
	public int pickerMonth;
	public int pickerDay;
	
	/**
	 * Either empty or a full "where h_time ..." fragment spliced directly into each page query.
	 */
	public String whereClause="";

	/**
	 * Deletes the row whose h_id equals recordId and, only if at least one row was deleted and
	 * selectedPosition is still inside the list, drops that entry and refreshes the adapter.
	 */
	static public void deleteRecord(PPHistoryListform2025 history_list_form)
	{
		HistoryDatabase db=new HistoryDatabase(history_list_form,1);
		
		int res=db.database.delete("pphistory","h_id="+history_list_form.recordId,null);
		if(res>0)
		{
			if(history_list_form.selectedPosition<history_list_form.records.size())
			{
				history_list_form.records.remove(history_list_form.selectedPosition);	
				history_list_form.adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Sets the shared static ReportText.content marker to "pp_history" before starting NoteForm.
	 */
	static public void openNoteForm(PPHistoryListform2025 history_list_form)
	{
				
		ReportText.content="pp_history";
		
		Intent intent = new Intent(history_list_form, NoteForm.class);
		history_list_form.startActivity(intent);
	}
	
	static public void closeForm(PPHistoryListform2025 history_list_form)
	{		
		history_list_form.finish();
	}

	/**
	 * Resets whereClause, turns the chosen start and end dates into epoch milliseconds and reloads
	 * page 0 with the range filter. A missing bound or a failed parse leaves that bound at 0, so
	 * no query runs and the list keeps what it showed.
	 */
	static public void queryRecords(PPHistoryListform2025 history_list_form) {
		Log.v("test","query click");
		history_list_form.whereClause="";
		
		long StartTime_=0;
		if(0!=history_list_form.startYear)
		{
	    	// The pattern's default lenient parsing accepts single-digit fields, so text such as
	    	// "2024-3-5 0:0:01" parses without zero padding.
	    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	       	String ts=TimeZone.getDefault().getID();
		    sdf.setTimeZone(TimeZone.getTimeZone(ts));
		    
		    StringBuilder str=new StringBuilder();
		    str.append(sdf.format(new Date()));
		    str.delete(0,str.length());
		    
		    str.append(history_list_form.startYear);
	    	str.append("-");
	    	
	    	str.append(history_list_form.startMonth);
	    	str.append("-");
	    	
	    	str.append(history_list_form.startDay);
	    	str.append(" ");
	    	
	    	str.append(0);
	    	str.append(":");
	    	
	    	str.append(0);
	    	str.append(":01");
	    	
	    	String keystr=str.toString();   	
	    	
	    	// On a parse error the exception is only printed and StartTime_ stays 0, which blocks
	    	// the query below.
	    	try {
	    		StartTime_=sdf.parse(keystr).getTime();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	    			    	
		}
		
		long EndTime_=0;
		// The end bound is built only when endYear is set; with an unset end date it stays 0,
		// and the query runs only when both bounds come out nonzero.
		if(0!=history_list_form.endYear)
		{
	    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	       	String ts=TimeZone.getDefault().getID();
		    sdf.setTimeZone(TimeZone.getTimeZone(ts));
		    
		    StringBuilder str=new StringBuilder();
		    str.append(sdf.format(new Date()));
		    str.delete(0,str.length());
		    
		    str.append(history_list_form.endYear);
	    	str.append("-");
	    	
	    	str.append(history_list_form.endMonth);
	    	str.append("-");
	    	
	    	str.append(history_list_form.endDay);
	    	str.append(" ");
	    	
	    	str.append(23);
	    	str.append(":");
	    	
	    	str.append(59);
	    	str.append(":01");
	    	
	    	String keystr=str.toString();   	
	    	
	    	try {
	    		EndTime_=sdf.parse(keystr).getTime();
				
			} catch (Exception e) {
				e.printStackTrace();
			}	    			    	
		}
		
		if(StartTime_!=0&&EndTime_!=0)
		{
			
			// Bounds are millisecond epoch values read in the device time zone. A start of 2024-3-5 becomes
			// "2024-3-5 0:0:01" and an end becomes "... 23:59:01", so records in the last 59
			// seconds of the end day fall outside the range.
			history_list_form.whereClause="where h_time>="+StartTime_+" and h_time <="+EndTime_;
			
			// A false result means no matching rows, so records has been cleared and both size
			// checks hold: the footer is removed and the empty-result toast is shown.
			if(history_list_form.loadRecords()==false)
			{
				if(history_list_form.records.size()<history_list_form.pageSize)
				{
					//no more
					history_list_form.adapter.setMoreAvailable(false);
				}
				
				if(history_list_form.records.size()<1)
				{
					Toast.makeText(history_list_form,"无符合条件的排盘记录",Toast.LENGTH_SHORT).show();
				
					history_list_form.adapter.setMoreAvailable(false);
					
				}
			}
			else
			{
				
				// loadRecords returned true, so at least one row matched; the footer was already
				// dropped inside loadRecords when fewer than pageSize rows came back.
				if(history_list_form.records.size()<1)
					{
						Toast.makeText(history_list_form,"无符合条件的排盘记录",Toast.LENGTH_SHORT).show();
					
						history_list_form.adapter.setMoreAvailable(false);
					}
					
					
			}
			history_list_form.adapter.notifyDataSetChanged();
			
			Log.v("test","query "+history_list_form.whereClause);
			
		}
	}
	
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Wires every view listener, then loads the first unfiltered page.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pphistory_list_form);

		ImageView phototitle_w_view = (ImageView) findViewById(R.id.userlist_title_back_iv);
		
		queryLayout=(LinearLayout) findViewById(R.id.user_collection_query_ll);
		noteView=(TextView) findViewById(R.id.user_collection_query_note_tv);
		
		startTimeView=(TextView) findViewById(R.id.user_collection_query_start_t_tv);
		endTimeView=(TextView) findViewById(R.id.user_collection_query_end_t_tv);
		queryLayout.setVisibility(LinearLayout.GONE);
		
		TextView goView=(TextView) findViewById(R.id.user_collection_query_go_tv);
		
		
		TextView useNoteView=(TextView) findViewById(R.id.user_collection_use_note_tv);
		
		useNoteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PPHistoryListform2025.openNoteForm(PPHistoryListform2025.this);
			}
		});

		listView=(ListView)findViewById(R.id.userlist_userlist_lv);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Positions below records.size() are records; the only other position is the
				// footer row that getCount adds while more pages may exist.
				if(position<records.size())
				{
					HistoryRecord record=records.get(position);
					
					
				     // The shared static history flag is set before any viewer is started from a
				     // stored record.
				     HistoryDatabase.historyEnabled=true;
					
					Intent intent=null;
					// Type 2 restores the year input from extraData and then, depending on its
					// inputType, either BaziInput or TimeSettings from timeData before opening
					// SanjiaoForm with the input type and year as extras.
					if(record.type==2)
					{
						BaziYearInput.fromJson(record.extraData);
						if(BaziYearInput.inputType==1)
							BaziInput.fromJson(record.timeData);
						else
							TimeSettings.loadFullJson(record.timeData);
						
						intent=new Intent(PPHistoryListform2025.this,SanjiaoForm.class);
						intent.putExtra("inputtype",BaziYearInput.inputType);
						intent.putExtra("current_bzyear",BaziYearInput.year);
						
					}
					else if(record.type==4)
					{
						// Type 4 restores time settings and the QmStorage values, then passes
						// qmNum and qmYear as extras.
						TimeSettings.loadFullJson(record.timeData);
			        	
			   		 	QmStorage.fromJson(record.extraData);
			   		
			   		 	intent=new Intent(PPHistoryListform2025.this,QmActivity.class);
			   		 	intent.putExtra("qm_num",QmStorage.qmNum);
			   		 	intent.putExtra("qm_yy",QmStorage.qmYear);
					}
					else
					{
						// Every other type restores only the time settings: type 5 opens ZwView
						// and any remaining type opens BzShowForm.
						TimeSettings.loadFullJson(record.timeData);
						
						if(record.type==5)
						{
							intent=new Intent(PPHistoryListform2025.this,ZwView.class);
						}
						else						
						{
							intent=new Intent(PPHistoryListform2025.this,BzShowForm.class);
						}
					}
					
					if(intent!=null)
					{
						startActivity(intent);
					}
				}
				else
				{
				
					//load more
					if(loadingMore==false)
					{
						loadingMore=true;
						
						// pageIndex moves first so the offset points at the next page; with
						// pageSize 20, the first tap on the footer queries "limit 20,20".
						pageIndex++;
						
						HistoryDatabase db=new HistoryDatabase(PPHistoryListform2025.this,1);
						
						ArrayList<HistoryRecord> _records=new ArrayList<HistoryRecord>();
				    	int index=pageIndex,size=pageSize; 
				    	    	 
				    	// Uses the same whereClause as loadRecords, so later pages follow the
				    	// filter that is active at the time of the tap.
				    	String sql="select * from pphistory "+whereClause+" order by h_time desc"
								 +" limit "+index*size+","+size;
				    	
						Cursor cursor=db.database.rawQuery(sql,null);
						if(cursor!=null)
						{
							 if( 0!=cursor.getCount() )
							 {
								 while(cursor.moveToNext())
								 {   
									 HistoryRecord history_record=new HistoryRecord();
									 
									 // Columns are read by position from select *, so this mapping
									 // depends on the pphistory column order: id, type, summary,
									 // time JSON, extra JSON, time.
									 history_record.id=cursor.getInt(0);
									 history_record.type=cursor.getInt(1);
									 history_record.summary=cursor.getString(2);
									 history_record.timeData=cursor.getString(3);
									 history_record.extraData=cursor.getString(4);
									 
									 history_record.time=cursor.getLong(5);
									 _records.add(history_record);
								 }
								 
								 cursor.close();
								 db.close();
							 }
							 else
							 {
								 cursor.close();
							 	 db.close();
								 // An empty page or a missing cursor is treated as no data, which
								 // leads below to rolling pageIndex back.
								 _records=null;
							 }
						}
						else
						{
							db.close();
							_records=null;
						}
						
						
						         
								
						boolean loaded=false;
						
						if(_records!=null)
						{
							records.addAll(_records);
							
							// A short page means the end has been reached, so the footer is
							// removed and getCount drops by one.
							if(_records.size()<pageSize)
							{
								//no more records
								adapter.setMoreAvailable(false);
							}
							loaded=true;
							
						}	
						
						if(loaded==true)	
							adapter.notifyDataSetChanged();
						else
							pageIndex--;
						
						loadingMore=false;						
					}					
				}				
			}
        });
		
		noteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expanding the panel clears both dates, their labels and whereClause and puts the
				// pickers back on today; collapsing only hides the panel and leaves the current
				// filter in place.
				if(queryExpanded==false)
				{
					queryLayout.setVisibility(LinearLayout.VISIBLE);
					queryExpanded=true;
					
					noteView.setText("   收起   ");
					
					resetDateRange();
					
					startTimeView.setText("");
					endTimeView.setText("");
					whereClause="";
				}
				else
				{										
					queryLayout.setVisibility(LinearLayout.GONE);
					queryExpanded=false;
					
					noteView.setText("   查询   ");
				}
			}
		});
		
		phototitle_w_view.setOnClickListener(
        		   new View.OnClickListener()
        		   {
						@Override
						public void onClick(View v) 
						{
							PPHistoryListform2025.closeForm(PPHistoryListform2025.this);
						}
	
        		   }
           );
		
		startTimeView.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// Reopening a picker starts from the chosen start date, converted back to the
				// picker's 0-based month, and otherwise from the last picker date.
				if(startYear!=0)
				{
					pickerYear=startYear;
					pickerMonth=startMonth-1;
					pickerDay=startDay;					
				}
				
				Dialog dialog=new DatePickerDialog(PPHistoryListform2025.this,
						
							new DateSetListener(PPHistoryListform2025.this),
						
		                pickerYear,pickerMonth,pickerDay);
				
				dialog.show();
			}
		});
		
		endTimeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as the start picker, but the result goes to PPHistoryListDateSetListener
				// for the end bound.
				if(endYear!=0)
				{
					pickerYear=endYear;
					pickerMonth=endMonth-1;
					pickerDay=endDay;					
				}
				
				Dialog dialog=new DatePickerDialog(PPHistoryListform2025.this,
						
							new PPHistoryListDateSetListener(PPHistoryListform2025.this),
						
		                pickerYear,pickerMonth,pickerDay);
				
				dialog.show();
			}
		});
		
		goView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				queryRecords(PPHistoryListform2025.this);
			}
		});
		
		
		// The range is cleared before the first load so the initial query has no filter.
		resetDateRange();
		startTimeView.setText("");
		endTimeView.setText("");
		
		// The adapter must exist before loadRecords, which calls setMoreAvailable on it.
		adapter=new HistoryAdapter(this);
		
		// The adapter is attached to the list only when the first page returns rows; otherwise a
		// toast is shown.
		if(loadRecords()) 
        {
			listView.setAdapter(adapter);			
			if(records.size()<1)
			{
				Toast.makeText(this,"无排盘记录",Toast.LENGTH_SHORT).show();
			}
		}
        else
        {
			Toast.makeText(this,"暂无排盘记录",Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * Zero years mark both bounds as unset, and the picker fields take today's date with Time's
	 * 0-based month.
	 */
	public final void resetDateRange() {
		startYear=0; startMonth=0; startDay=0;
		
		endYear=0; endMonth=0; endDay=0;
		
		Time t=new Time();      	
    	t.setToNow();
    	
    	pickerYear=t.year;
    	pickerMonth=t.month;
    	pickerDay=t.monthDay;
	}
	
	/**
	 * Rebuilds the list from page 0: clears records, turns the footer back on, fetches up to
	 * pageSize rows under whereClause and appends them. It returns false when the query returns no
	 * rows or no cursor, leaving records empty; otherwise it returns true.
	 */
	public final boolean loadRecords()
	{			
		pageIndex=0;		
		this.records.clear();
		
		adapter.setMoreAvailable(true);
		
		HistoryDatabase db=new HistoryDatabase(this,1);
		 ArrayList<HistoryRecord> _records=new ArrayList<HistoryRecord>();
    	int index=pageIndex,size=pageSize; 
    	    	 
    	String sql="select * from pphistory "+whereClause+" order by h_time desc"
				 +" limit "+index*size+","+size;
    	 
		Cursor cursor=db.database.rawQuery(sql,null);
		if(cursor!=null)
		{
			 if( 0!=cursor.getCount() )
			 {
				 while(cursor.moveToNext())
				 {   
					 HistoryRecord history_record=new HistoryRecord();
					 
					 history_record.id=cursor.getInt(0);
					 history_record.type=cursor.getInt(1);
					 history_record.summary=cursor.getString(2);
					 history_record.timeData=cursor.getString(3);
					 history_record.extraData=cursor.getString(4);
					 
					 history_record.time=cursor.getLong(5);
					 _records.add(history_record);
				 }
				 
				 cursor.close();
			 }
			 else
			 {
				 cursor.close();
				 _records=null;
			 } 
		}
		else
		{
			_records=null;
		}
		
		
		if(_records!=null)
		{
			records.addAll(_records);
			
			// For example, 7 matching rows leave moreAvailable false, so the list shows 7 rows and
			// no footer.
			if(_records.size()<pageSize)
			{
				//no more records
				adapter.setMoreAvailable(false);
			}
			
			return true;
			
		}			
		
		return false;
	}
	
	//-------------------------------------------
	public class HistoryAdapter extends BaseAdapter 
    {
		/**
		 * While true, one footer row follows the records.
		 */
		public boolean moreAvailable=true;
		public Activity activity=null;
    	
		/**
		 * The log text is fixed whatever value is passed.
		 */
		public void setMoreAvailable(boolean value)
    	{
			Log.v("test","setMore false");
    		moreAvailable=value;
    	}
		
		public HistoryAdapter(Activity activity1)
        {
			activity=activity1;
        }

		@Override
		public int getCount() {
			
			int n=0;
			if(records!=null)
			{
				if(moreAvailable)
					n=records.size()+1;
				else
					n=records.size();
			}
			
			return n;
		}

		@Override
		public Object getItem(int position) {
			Object obj=null;
			
			return obj;
		}

		

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
        {
			View lv=null;	
	  		
	  		if(position< records.size())
	  		{
	  			Log.v("test","getListItemView2025 "+position);
	  			
	  			
	  		    lv = activity.getLayoutInflater().inflate(R.layout.history_list_item, null);
	  		    
	  		    TextView title_w_view=(TextView)lv.findViewById(R.id.history_list_item_bz_str_tv);
	  		    
	  		    TextView time_w_view=(TextView)lv.findViewById(R.id.history_list_item_pp_time_tv);
	  		    
	  		    TextView close_w_view=(TextView)lv.findViewById(R.id.history_list_item_delete_tv);
	  		    
            	  HistoryRecord record=records.get(position);
            	  
            	  	            	 
            	  // record.time holds epoch milliseconds, the same unit as the query bounds, and
            	  // is formatted in the device time zone down to minutes.
            	  Date date=new Date(record.time);
          	 	  
            	  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            	  StringBuilder str=new StringBuilder();
            	  str.append(sdf.format(date));
            	  
            	  String ps="排盘时间:"+str.toString();
            	  
            	  String bz_str=record.summary;
      			  
           	      Log.v("test","getListItemView2025 bz_str "+bz_str);
            	  
            	  String name=DivinationNames.divinationName(record.type);
            	  
            	  title_w_view.setText(bz_str);
            	  time_w_view.setText(name+" "+ps);
            	  
            	  
            	  // The delete control gets the adapter, this position and the row id, so deleting
            	  // uses the values captured when the row was built.
            	  close_w_view.setOnClickListener(new HistoryDeleteClickListener(this,position,record.id));
	  		}
	  		else
	  		{
	  			LinearLayout listItemView=(LinearLayout) PPHistoryListform2025.this.getLayoutInflater().inflate(R.layout.list_more_note_item, null); 
	  	  		 
	  			 TextView more_note_view=(TextView)listItemView.findViewById(R.id.list_more_note_tv);
	  			 
	  			 // Shows the loading label while a page fetch is running and the more label
	  			 // otherwise.
	  			 String note=PPHistoryListform2025.this.loadingMore?"加载...":"更多";
	             more_note_view.setText(note);
	             
	             lv=listItemView;
	  		}
			
			return lv;
        }
        
    }
}
