/*
 * Converts between Date and String in the two patterns defined here, shifts dates by a day or an
 * hour, compares times, and turns a Date into a one-time cron string and back. Each method builds
 * its own SimpleDateFormat, so no formatter is shared between threads, and all of them use the
 * JVM's default time zone.
 */
package com.calrito.gtcomdispatch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * @Description: 时间工具.
 */
@Service
public class DateUtil {

	public static String YYYYMMDDHHMISS = "yyyyMMddHHmmss";
	public static String YYYYMMDDHHMISS2 = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Non-letter characters such as the ? and the spaces print as they are, so a Date formats as
	 * second, minute, hour, day, month, ?, year, the field order of a Quartz cron string.
	 */
	private static final String CRON_DATE_FORMAT = "ss mm HH dd MM ? yyyy"; //定时任务模板
	/**
	 * 取得当前系统时间，格式为 yyyyMMddHHmmss.
	 * @return
	 */
	public static String getCurrDateStringYMDHMS() {
		return getDateStringYMDHMS(new Date());
	}
	/**
	 * 取得当前系统时间，格式为yyyy-MM-dd HH:mm:ss.
	 * @return
	 */
	public static String getCurrDateStringYMDHMS2() {
		return getDateStringYMDHMS2(new Date());
	}

	/**
	 * 增加一天.
	 * @param currDate
	 * @return
	 */
	public static Date addDay(Date currDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(currDate);
		// Calendar.add carries over, so adding a day to the last day of a month gives the first
		// day of the next.
		c.add(Calendar.DAY_OF_MONTH,   1);
		return c.getTime();
	}
	/**
	 * 增加一小时.
	 * @param currDate
	 * @return
	 */
	public static Date addHour(Date currDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(currDate);
		c.add(Calendar.HOUR_OF_DAY,   1);
		return c.getTime();
	}

	/**
	 * 返回字符串，格式为 yyyyMMddHHmmss.
	 * @param date
	 * @return
	 */
	public static String getDateStringYMDHMS(Date date) {
		return getDateStringYMDHMS(date, YYYYMMDDHHMISS);
	}
	/**
	 * 返回字符串，格式为 yyyy-MM-dd HH:mm:ss.
	 * @param date
	 * @return
	 */
	public static String getDateStringYMDHMS2(Date date) {
		return getDateStringYMDHMS(date, YYYYMMDDHHMISS2);
	}
	/**
	 * 返回字符串，格式为指定日期格式.
	 * @param date
	 * @param format
	 * @return
	 */
	public static String getDateStringYMDHMS(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}


	/**
	 *date1 大于date2 返回1
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int compareDate(String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1 = sdf.parse(date1);
			Date dt2 = sdf.parse(date2);
			// Returns 1 when date1 is later, 0 when equal and -1 when earlier; a string that fails
			// to parse is printed and also gives 0.
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() >= dt2.getTime()) {
				return 0;
			} else {
				return -1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	//系统时间加intervalTime小时和采集结束时间的对比交验
	public static boolean getCompareDataTime(String collectionEndTime, int intervalTime) {
		// The current time is formatted and parsed back, which drops milliseconds before
		// intervalTime hours are added. With intervalTime 2, an end time one hour from now is
		// before the shifted time and gives false; three hours from now gives true, as does an
		// unparseable end time.
		String systemTime = getCurrDateStringYMDHMS2();
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		boolean isTrue = true;

		try {
			Date endTime = sdf.parse(collectionEndTime);
			Date syTime = sdf.parse(systemTime);

			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(syTime);
			rightNow.add(Calendar.HOUR, intervalTime);
			Date finalSystemTime = rightNow.getTime();

			if( endTime.before(finalSystemTime)){
				isTrue = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return isTrue;
	}

	/**
	 * 根据字符串取得时间。格式为yyyy-MM-dd HH:mm:ss.
	 * @param sdate
	 * @return
	 */
	public static Date getDateByStringYMDHMS2(String sdate) {
		return getDateByString(sdate, YYYYMMDDHHMISS2);
	}
	/**
	 * 根据字符串取得时间。格式为大写的MM表示月，mm表示分。
	 * @param sdate
	 * @param format
	 * @return
	 */
	public static Date getDateByString(String sdate, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			// Returns null when sdate doesn't match format.
			date = sdf.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	public String getCron(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(CRON_DATE_FORMAT);
		String formatTimeStr = "";
		if (date != null) {
			formatTimeStr = sdf.format(date);
		}
		return formatTimeStr;
	}
	public Date getDate(String cron) {
		if (cron == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(CRON_DATE_FORMAT);
		Date date = null;
		try {
			date = sdf.parse(cron);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}
}
