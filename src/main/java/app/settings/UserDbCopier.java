/*
 * Copies user rows from one SavedUserDb file to another. copyUsers reads the source cursor column
 * by column into UserProfile objects and hands them to saveUsers in batches. saveUsers opens the
 * destination, inserts the batch inside one transaction and closes it again, so each batch is a
 * separate open and commit. The source is closed before the final partial batch is written.
 */
package app.settings;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import app.ui.listeners2.UserProfile;

import java.util.ArrayList;

public class UserDbCopier {

    public String destPath = "";
	public String srcPath  = "";
	/**
	 * A batch is written once the list grows past this size. With the default of 500, each full
	 * batch holds 501 users.
	 */
	public int maxUsersPerBatch = 500;
	
	public final boolean saveUsers(ArrayList<UserProfile> users) {
		SavedUserDb destDb = new SavedUserDb(destPath);
		Log.v("test", "JoinDb_Util des " + destPath);
		
		// One transaction per batch. The commit comes only after every insert in the list has been
		// issued.
		destDb.database.beginTransaction();
		for(int i=0; i<users.size(); i++) {
			UserProfile user = users.get(i);
			Log.v("test", "saveUserListToDesDb " + i);
			// Booleans become 1 or 0 for storage, the inverse of the mapping in copyUsers.
			int    lunarCalendar=0;
			int    leapMonth     =0;
			int    realSolarTime =0;
			int    earlyHour     =0;
			if(user.lunarCalendar) lunarCalendar = 1;
			if(user.leapMonth    ) leapMonth     = 1;
			if(user.realSolarTime) realSolarTime = 1;
			if(user.earlyHour    ) earlyHour     = 1;
			
			ContentValues values = new ContentValues();
			
			// Column names are used as the destination schema has them, for example lunarCalendar
			// goes to user_yangli.
			values.put("user_name",        user.name);
			values.put("user_sex",         user.sex);
			values.put("user_yal_bothday", user.extraE);
			values.put("user_nl_bothday",  user.extraF);
			values.put("user_yangli",      lunarCalendar);
			values.put("user_real_time",   realSolarTime);
			values.put("user_real_city",   user.realCity);
			values.put("user_month_run",   leapMonth);
			values.put("user_zaowan_time", earlyHour);
			// user_summer_time is written as 1 or 0 from summerTime on the profile.
			values.put("user_summer_time", user.summerTime ? 1 : 0);
			values.put("user_family",      user.family);
			values.put("user_educational", user.education);
			values.put("user_profession",  user.profession);
			values.put("user_marriage",    user.marriage);
			values.put("user_rich",        user.wealth);
			values.put("user_luck",        user.luck);
			values.put("user_liuyear",     user.liuYear);
			values.put("user_other",       user.other);
			values.put("user_analysis",    user.analysis);
			values.put("user_share",       user.sortOrder);
			values.put("user_save_time",   user.createdMillis);
	
			destDb.insertUser(values);
		}
		destDb.database.setTransactionSuccessful();
		destDb.database.endTransaction();
		destDb.close();
		return true;
	}
	
	public UserDbCopier(String src, String des) {
		destPath = des;
		srcPath  = src;
		Log.v("test", "JoinDb_Util des " + destPath);
		Log.v("test", "JoinDb_Util src " + srcPath);
	}
	
	public boolean copyUsers() {
		SavedUserDb srcDb = new SavedUserDb(srcPath);
		Log.v("test", "JoinDb_Util src " + srcPath);
		
		Cursor cursor = srcDb.queryUserList();
		// A null cursor is the only case that returns false, and the source is still closed first.
		if (cursor == null) {
			srcDb.close();
			return false;
		}
		int count = cursor.getCount();
		// An empty source returns true without ever opening the destination.
		if (count == 0) {
			cursor.close();
			srcDb.close();
			return true;
		}
		int ucount = 0;
		ArrayList<UserProfile> us = new ArrayList<UserProfile>();
		UserProfile user;
		while (cursor.moveToNext()) {
			user = new UserProfile();
			// Columns are read by position 0 to 21, so the query's column order must match this
			// sequence.
			user.id    = cursor.getInt(0);
			user.name  = cursor.getString(1);
			user.sex   = cursor.getInt(2);
			user.extraE   = cursor.getString(3);
			user.extraF   = cursor.getString(4);
	
			int lunarCalendar = cursor.getInt(5);
			// Only a stored 1 maps to true. A 0, 2 or any other value gives false.
			if (lunarCalendar == 1)
				user.lunarCalendar = true;
			else
				user.lunarCalendar = false;
	
			int realSolarTime = cursor.getInt(6);
			if (realSolarTime == 1)
				user.realSolarTime = true;
			else
				user.realSolarTime = false;
	
			user.realCity = cursor.getString(7);
			int leapMonth = cursor.getInt(8);
			if (leapMonth == 1)
				user.leapMonth = true;
			else
				user.leapMonth = false;
	
			int earlyHour = cursor.getInt(9);
			if (earlyHour == 1)
				user.earlyHour = true;
			else
				user.earlyHour = false;
	
			int  summerTime = cursor.getInt(10);
			if (summerTime == 1)
				user.summerTime = true;
			else
				user.summerTime = false;
	
			user.family      = cursor.getString(11);
			user.education   = cursor.getString(12);
			user.profession  = cursor.getString(13);
			user.marriage    = cursor.getString(14);
			user.wealth      = cursor.getString(15);
			user.luck        = cursor.getString(16);
			user.liuYear     = cursor.getString(17);
			user.other       = cursor.getString(18);
			user.analysis    = cursor.getString(19);
			user.sortOrder       = cursor.getInt(20);
			user.createdMillis    = cursor.getLong(21);
	
			us.add(user);
			ucount++;
			Log.v("test", "ucount " + ucount);
			// With the default of 500, the 501st row triggers a write, after which the list is
			// cleared and counting restarts at 0.
			if(ucount > maxUsersPerBatch) {
				saveUsers(us);
				us.clear();
				ucount = 0;
				Log.v("test", "if(ucount>_maxUserItems)");
			}
		}
		cursor.close();
		srcDb.close();
		
		// Rows left after the loop, fewer than a full batch, are written here. An empty remainder
		// writes nothing.
		int size = us.size();
		if(size>0) 
			saveUsers(us);
		return true;
	}

}
