/*
 * Builds Quartz cron strings, whose first field is seconds and which put ? in day-of-week, from an
 * interval or a date, and reads the interval back out of such strings by fixed character
 * positions.
 */
package com.calrito.gtcomdispatch.utils;

import java.util.Calendar;
import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * @Description: 获取 Cron 表达式.
 */
@Service
public class CronUtil {

    public String getCronByMinute(int minute) {
        String cron = "0 */%s * * * ?";
        cron = String.format(cron, minute);
        return cron;
    }

    public String getCronBySecond(int second) {
        String cron = "*/%s * * * * ?";
        cron = String.format(cron, second);
        return cron;
    }

    public String getCronByDate(String sdate) {
        String cron = "0 %s %s %s %s ? %s";
        Date date = DateUtil.getDateByString(sdate, DateUtil.YYYYMMDDHHMISS2);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // Calendar months run from 0, so one is added to get cron's 1–12; the year field makes the
        // expression fire once.
        int month = (cal.get(Calendar.MONTH)) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hh = cal.get(Calendar.HOUR_OF_DAY);
        int mi = cal.get(Calendar.MINUTE);
        cron = String.format(cron, mi, hh, day, month, year);
        return cron;
    }

    //获取cron表达式中的分钟
    public long getMinuteByCron(String cron) {
        long minute = 0;
        String field =cron.substring(4, 6);
        long value = Long.parseLong(field.trim());
        if(value<10) {
            minute = Long.parseLong(field.substring(0, 1));
        } else {
            minute = Long.parseLong(field.substring(0, 2));
        }
        return minute;
    }
    //获取cron表达式中的秒
    public long getMinuteBySecond(String cron) {
        long minute = 0;
        String field =cron.substring(2, 4);
        long value = Long.parseLong(field.trim());
        if(value<10) {
            minute = Long.parseLong(field.substring(0, 1));
        } else {
            minute = Long.parseLong(field.substring(0, 2));
        }
        return minute;
    }

}
