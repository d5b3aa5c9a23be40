/*
 * Turns a millisecond timestamp string into a relative label such as 秒前, 分钟前, 小时前, 天前, 周前, 个月前 or
 * 1年前. timeDifference formats the timestamp to text through FormatDate, then parses that text
 * back, which drops the milliseconds. It picks the label from the gap in local calendar days, and
 * within the same day it falls back to whole hours, minutes or seconds.
 */
package rd.foundationkit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class RDCalculateTimeDifference {
	
	/**
	 * 计算给定时间与当前时间的时间差
	 * @param webtime  时间（毫秒数字符串）
	 * @return
	 */
	public static String timeDifference(String webtime) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date getDate = null;
		String finishTime = "";
		try {
			String s = FormatDate(webtime);
			getDate = sdf.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date currentDate = new Date(System.currentTimeMillis());
		/***
		 * 计算给定时间和当前时间的差，显示为：几秒前，几分钟前，几小时前，几天前，几周前，几个月前，1年前
		 */
		long diff = currentDate.getTime() - getDate.getTime();
		// Integer division truncates: diff = 5,400,000 ms gives hour 1 and min 90. second is never
		// below 1, so "0秒前" cannot appear.
		long hour = diff / (60 * 60 * 1000);
		long min = Math.max(diff / (60 * 1000), 0);
		int second = (int) Math.max(diff / 1000, 1);
		if (currentDate == getDate) {
			if (hour == 0)
				if (min == 0)

					finishTime = second + "秒前";
				else
					finishTime = min + "分钟前";
			else
				finishTime = hour + "小时前";
		}

		// 按相差的天数计算（本地时区的日期）
		TimeZone zone = TimeZone.getDefault();
		// Adding the zone offset before dividing by one day's milliseconds gives day numbers in
		// local time, so 23:00 yesterday and 01:00 today are one day apart although only two hours
		// separate them.
		long today = (currentDate.getTime() + zone.getOffset(currentDate.getTime())) / (1000 * 60 * 60 * 24);
		long targetday = (getDate.getTime() + zone.getOffset(getDate.getTime())) / (1000 * 60 * 60 * 24);

		int days = (int) (today - targetday);
		// A future timestamp gives negative days and matches no branch, so "" is returned.
		if (days == 0) {
			if (hour == 0) {
				if (min == 0)

					finishTime = second + "秒前";
				else
					finishTime = min + "分钟前";
			} else
				finishTime = hour + "小时前";

		} else if (days >= 1 && days <= 6) {
			finishTime = days + "天前";

		} else if (days >= 7 && days < 31) {
			// Weeks and months truncate: 20 days gives 2周前 and 45 days gives 1个月前.
			finishTime = days / 7 + "周前";

		} else if (days >= 31 && days <= 364) {
			finishTime = days / 31 + "个月前";

		} else if (days >= 365) {
			finishTime = "1年前";

		}
		return finishTime;

	}

	public static String FormatDate(String webtime) {

		// Long.parseLong throws NumberFormatException on non-numeric text, and timeDifference does
		// not catch it.
		long time = Long.parseLong(webtime);
		Date d = new Date(time);

		GregorianCalendar g = new GregorianCalendar();

		g.setTime(d);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return sdf.format(g.getTime());

	}

}
