/*
 * Gregorian date arithmetic on separate year, month and day ints, plus window tests on millisecond
 * timestamps. dayOfYear builds on daysInMonth, and compareDates builds on dayOfYear and
 * daysInYear. isPrevDay and isNextDay roll a timestamp's date one day back or forward, using
 * daysInMonth, before comparing it with the given date. The any* methods apply one test to four
 * timestamps in order and stop at the first match.
 */
package app.settings;

import app.calendar2.DateTime;
import app.util.StringUtils;

import java.util.Calendar;

public class CalendarUtil {

/**
 * 计算一个日期是一年的哪一天
 */
    public final int dayOfYear(int d, int m, int y) {
        // Sums the lengths of the whole months before m, then adds d, so 1 March 2024 gives 31 +
        // 29 + 1 = 61.
        int cm = 1;
        int days = 0;
        while(cm<m){
        	int dm = daysInMonth(cm, y);
        	days += dm;
            cm++;
        }
        days += d;
        return days;
    }
    
/**
 * 计算一个月的天数
 */
    public int daysInMonth( int m, int y) {
    	int days = 0;
        switch (m) {
        case 1:  days = 31; break;
        // Leap rule: divisible by 4 but not by 100, or divisible by 400. So 2000 gives 29 and 1900
        // gives 28.
        case 2:  if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) days = 1; 
        		   if(days!=0) days = 29; else days = 28;
        		   break;
        case 3:  days = 31; break;
        case 4:  days = 30; break;
        case 5:  days = 31; break;
        case 6:  days = 30; break;
        case 7:  days = 31; break;
        case 8:  days = 31; break;
        case 9:  days = 30; break;
        case 10: days = 31; break;
        case 11: days = 30; break;
        case 12: days = 31; break;
        }
        // A month outside 1..12 matches no case and yields 0.
        return days;
    }
    
/**
 * 计算一年的天数
 */
    public final int daysInYear(int year) {
    	boolean leapyear = (year % 4 == 0 && year % 100 != 0 ) || year % 400 == 0;
    	if(leapyear) 
    		return 366;
    	return 365;
    }
    

/**
 * 计算两个年月日之间相隔的天数
 */
	public  int compareDates(DateTime first, DateTime second) {
        // When first is later, a same calendar date gives 0 and any other date gives -1, never a
        // negative count.
        if(first.millis>second.millis) {
        	if((first.year==second.year) && 
        			(first.month==second.month) &&
        				(first.day==second.day))
        		return 0;
        	else
        	    return -1;
        }
        
        int days = 0;
        if(first.year==second.year) { 
            int dofy_1 = dayOfYear(first.day,   first.month,   first.year);
            int dofy_2 = dayOfYear(second.day, second.month, second.year);
        	days = dofy_2-dofy_1;
        }
        else {
            int dofy_1 = dayOfYear(first.day,   first.month,   first.year);
            int dofy_2 = dayOfYear(second.day, second.month, second.year);
        	// Days left in the first year, plus days into the second year, plus every full year in
        	// between. For 31 Dec 2023 to 2 Jan 2024 this is (365 - 365) + 2 = 2.
        	int daysInFirstYear = daysInYear(first.year) - dofy_1;
        	days = daysInFirstYear + dofy_2;
        	for(int i=first.year+1; i<second.year; i++) {
        		days += daysInYear(i);
        	}
        	
            
        }
        return days;
	}

	public final boolean isBeforeWithinDay(long millis, long target) {
		if(millis > target)
			return false;
		return isWithinDay(millis, target);
	}
	
	public final boolean isAfterWithinDay(long millis, long target) {
		if(millis < target)
			return false;
		return isWithinDay(millis, target);
	}
	
	public boolean isWithinDay(long a, long b) {
		long duration;
		if ( a >= b) {
			duration = a-b;
		}
		else {
			duration = b-a;
		}
		// The bound is inclusive, so a gap of exactly 86,400,000 ms still counts as within a day.
		long oneDayInMillis = 60*60*24*1000L;
		if( duration > oneDayInMillis )
			return false;
		return true;
	}
	
	public boolean anyWithinDayAfter(long a1, long a2, long a3, long a4, long target) {
        if(isAfterWithinDay(a1, target ))
	        return true; 
        if(isAfterWithinDay(a2, target ))
	        return true; 
        if(isAfterWithinDay(a3, target ))
	        return true; 
        if(isAfterWithinDay(a4, target ))
	        return true; 
        return false;
	}
	
	
	public final boolean isPrevDay(long millis, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// The year comes from StringUtils.getFieldInZone. Month and day are then read from c as it
		// stands after that call.
		int y = StringUtils.getFieldInZone("GMT", c, millis, 1);
		int m = c.get(Calendar.MONTH)+1;
		int d = c.get(Calendar.DAY_OF_MONTH);

		int prevDay = d;
		int prevMon = m;
		int prevYear= y;
		// 1 January rolls back to 31 December of the previous year. The first of any other month
		// takes the length of the prior month, so 1 March 2024 gives 29 February.
		if(m==1) {
			if(d==1) {
				prevDay = 31;
				prevMon = 12;
				prevYear--;
			}
			else
				prevDay--;
		}
		else {
			if(d==1) {
				prevDay = daysInMonth(m-1, y);
				prevMon--;
			}
			else
				prevDay--;
		}
		if((prevYear==year)&&(prevMon==month)&&(prevDay==day))
			return true;
		return false;
	}
	
	public final boolean isNextDay(long millis, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		int y = StringUtils.getFieldInZone("GMT", c, millis, 1);
		int m = c.get(Calendar.MONTH)+1;
		int d = c.get(Calendar.DAY_OF_MONTH);
		
		int postDay = d;
		int postMon = m;
		int postYear= y;
		int daysThisMon = this.daysInMonth(m, y);
		// The last day of December rolls over to 1 January of the next year. The last day of any
		// other month goes to day 1 of the following month.
		if(m==12) {
			if(d==daysThisMon) {
				postDay = 1;
				postMon = 1;
				postYear++;
			}
			else
				postDay++;
		}
		else {
			if(d==daysThisMon) {
				postDay = 1;
				postMon++;
			}
			else
				postDay++;
		}

		if((postYear==year)&&(postMon==month)&&(postDay==day))
			return true;
		return false;
	}
	
	public boolean anyIsPrevDay(long a1, long a2, long a3, long a4, int year, int mon, int day) {
		if(isPrevDay(a1, year, mon, day)) 
			return true;
		if(isPrevDay(a2, year, mon, day)) 
			return true;
		if(isPrevDay(a3, year, mon, day)) 
			return true;
		if(isPrevDay(a4, year, mon, day)) 
			return true;
		return false;
	}
}
