/*
 * Converts between a GMT instant in milliseconds and its year, month, day, hour and minute, with
 * month counted from 1; either constructor fills all six fields.
 */
package app.calendar2;

import app.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateTime {

	public long millis=0;
	public int year=0;
	public int month=0;
	public int day=0;
	public int hour=0;
	public int minute=0;
	
	public DateTime(int year,int month,int day,int hour,int minute)
	{
		this.year=year;
		this.month=month;
		this.day=day;
		this.hour=hour;
		this.minute=minute;
		
		StringBuilder builder=new StringBuilder().append(this.year).append("-").append(this.month).append("-")
				.append(this.day).append(" ").append(this.hour).append(":");
		String date=StringUtils.appendIntAndText(builder,this.minute, ":01");
		
		// Get millis
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		try{
			
			// On a parse failure the stack trace is printed and millis stays 0, while the date
			// fields keep their given values.
			this.millis=sdf.parse(date).getTime();
			
		}catch(Exception ex){
			
			ex.printStackTrace();
			
		}
	}
        
	public DateTime(long millis)
	{
		Calendar cal=Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));
		cal.setTimeInMillis(millis);
		
		this.millis=millis;
		this.year=cal.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added to match the MM pattern the other constructor
		// parses.
		this.month=cal.get(Calendar.MONTH)+1;
		this.day=cal.get(Calendar.DAY_OF_MONTH);
		this.hour=cal.get(Calendar.HOUR_OF_DAY);
		this.minute=cal.get(Calendar.MINUTE);
		
	}
}
