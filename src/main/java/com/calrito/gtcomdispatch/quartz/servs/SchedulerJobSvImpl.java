/*
 * Manages Quartz jobs and also fronts a DAO for the dispatch data tables. Creating a job turns the
 * VO's minute, seconds or date field into a cron expression through CronUtil, copies the VO's
 * settings into the job's data map, checks the date ranges that some trigger names need, schedules
 * the job and then writes a QuartzScheduler record. Reading a job goes the other way: the live
 * cron expression is turned back into a minute count or a formatted date and returned with the
 * map's settings. Editing rewrites the data map, rebuilds the cron trigger under the same key and
 * replaces both in one call. The remaining methods forward unchanged to SchedulerJobDao.
 */
package com.calrito.gtcomdispatch.quartz.servs;

import com.calrito.gtcomdispatch.entity.Datasource;
import com.calrito.gtcomdispatch.entity.DatasourceBlob;
import com.calrito.gtcomdispatch.entity.DatasourceHistory;
import com.calrito.gtcomdispatch.entity.ServiceCode;
import com.calrito.gtcomdispatch.entity.Task;
import com.calrito.gtcomdispatch.entity.TaskBlob;
import com.calrito.gtcomdispatch.entity.TaskHistory;
import com.calrito.gtcomdispatch.entity.TaskResult;
import com.calrito.gtcomdispatch.entity.UploadBlobHistory;
import com.calrito.gtcomdispatch.entity.UploadHistory;
import com.calrito.gtcomdispatch.quartz.dao.SchedulerJobDao;
import com.calrito.gtcomdispatch.quartz.entity.QuartzJobVo;
import com.calrito.gtcomdispatch.quartz.entity.QuartzScheduler;
import com.calrito.gtcomdispatch.quartz.interfaces.ISchedulerJobSv;
import com.calrito.gtcomdispatch.utils.CronUtil;
import com.calrito.gtcomdispatch.utils.DateUtil;
import com.calrito.gtcomdispatch.utils.GlobalConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.GroupMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Service;

/**
 * Spring service bean that holds no state between calls beyond its injected collaborators. Each
 * scheduling method fetches the scheduler afresh from the factory bean.
 */
@Service
public class SchedulerJobSvImpl implements ISchedulerJobSv {

    /**
     * Used only by getAllJobs, to log the error that ends its scan.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Source of the Quartz Scheduler. Each scheduling method asks it for the scheduler on every
     * call instead of keeping one in a field.
     */
    @Autowired
    SchedulerFactoryBean schedulerFactoryBean;
    /**
     * Persists the QuartzScheduler record written after a job is scheduled, and is the target of
     * every pass-through method in the lower half of the class.
     */
    @Autowired
    SchedulerJobDao schedulerJobDao;
    /**
     * Converts in both directions between cron expressions and minute counts, second counts or a
     * date string. Creation and editing build expressions with it; getJobDetail reads counts back
     * with it.
     */
    @Autowired
    CronUtil cronUtil;
    /**
     * Used only by getJobDetail, to test whether a cron expression stands for a single date.
     */
    @Autowired
    DateUtil dateUtil;

    /**
     * 描述: 根据jobGroup和jobName获得任务的详情
     *
     * @param jobGroup
     * @param jobName
     * @return QuartzJobVo
     */
    @Override
    public QuartzJobVo getJobDetail(String jobGroup, String jobName) {
        // Rebuilds the VO from the live scheduler. The trigger is found through the triggerName
        // kept in the job's data map, and the other fields come straight from that map, so keys
        // that were never stored come back as null. Whether the VO carries a searchTime or a
        // minute count depends on the form the cron expression takes.
        QuartzJobVo vo = new QuartzJobVo();
        Scheduler scheduler = schedulerFactoryBean.getScheduler();
        // JobKey takes the name first and the group second, the reverse of this method's parameter
        // order.
        JobKey jobKey = JobKey.jobKey(jobName, jobGroup);
        try {
            JobDetail jobDetail = scheduler.getJobDetail(jobKey);

            // The job must exist under this key. Only a SchedulerException is wrapped with the
            // group and name below.
            JobDataMap map = jobDetail.getJobDataMap();
            // The trigger is looked up in the job's group, matching how postQuartzByJobAndTrigger
            // registers it. The stored trigger must be a CronTrigger for the cast to hold.
            String triggerName = map.getString("triggerName");
            // The expression is read from the live trigger, so it follows an edit made through
            // updateCronExpression.
            String cronExpression = ((CronTrigger) scheduler.getTrigger(TriggerKey.triggerKey(triggerName, jobGroup))).getCronExpression();
            // A date-style expression sets searchTime and leaves minute at 0. When DateUtil cannot
            // read a date from the expression, searchTime stays null and minute comes from
            // CronUtil.
            long minute = 0;
            String searchTime = null;
            //判断如果有时间就调用日期方法
            try {
                // The exception from getDate is what chooses the branch. Any exception raised
                // there, not only a parse failure, sends control to the minute path.
                Date cronDate = dateUtil.getDate(cronExpression);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                searchTime = simpleDateFormat.format(cronDate);
            } catch (Exception e) {
                // On the write side the heartbeat trigger is built from seconds by
                // getCronBySecond, so its count is read back with getMinuteBySecond. Every other
                // trigger uses getMinuteByCron.
                if (StringUtils.equals(triggerName, GlobalConstant.getHeart)) {
                    minute = cronUtil.getMinuteBySecond(cronExpression);
                } else {
                    minute = cronUtil.getMinuteByCron(cronExpression);
                }
            }
            String urlType = map.getString("urlType");
            String rankMin = map.getString("rankMin");
            String rankMax = map.getString("rankMax");
            String oper = map.getString("oper");
            String deadline = map.getString("deadline");
            String type = map.getString("type");
            String interval = map.getString("interval");
            String priority = map.getString("priority");
            String maxThread = map.getString("maxThread");
            String minDelay = map.getString("minDelay");
            String textFeature = map.getString("textFeature");
            String urlFeature = map.getString("urlFeature");
            String fileType = map.getString("fileType");
            String breadthFirst = map.getString("breadthFirst");
            String reCrawl = map.getString("reCrawl");
            String automatic = map.getString("automatic");
            String maxCrawlCount = map.getString("maxCrawlCount");
            String maxCrawlDepth = map.getString("maxCrawlDepth");
            String domain = map.getString("domain");
            String createStartTime = map.getString("createStartTime");
            // The query condition is stored under the key chaXunTiaoJian, the same key both write
            // paths use, and is exposed on the VO as queryCondition.
            String queryCondition = map.getString("chaXunTiaoJian");
            String isLike = map.getString("isLike");
            String updateStartTime = map.getString("updateStartTime");
            String providerCode = map.getString("providerCode");
            String operationStatus = map.getString("operationStatus");
            String createEndTime = map.getString("createEndTime");
            String updateEndTime = map.getString("updateEndTime");
            String categoryId = map.getString("categoryId");
            String status = map.getString("status");
            String publishTimeStart = map.getString("publishTimeStart");
            String publishTimeEnd = map.getString("publishTimeEnd");

            vo.setJobName(jobName);
            vo.setJobGroup(jobGroup);
            vo.setTriggerName(triggerName);
            // minute goes out as the string "0" when the expression was read as a date. For
            // trigger names other than the heartbeat and callback ones, updateCronExpression sends
            // "0" to the date path whether or not searchTime is set, so a round trip of such a job
            // keeps the date form.
            vo.setMinute(String.valueOf(minute));
            vo.setSearchTime(searchTime);
            vo.setUrlType(urlType);
            vo.setRankMax(rankMax);
            vo.setRankMin(rankMin);
            vo.setOper(oper);
            vo.setDeadline(deadline);
            vo.setType(type);
            vo.setInterval(interval);
            vo.setPriority(priority);
            vo.setMaxThread(maxThread);
            vo.setMinDelay(minDelay);
            vo.setTextFeature(textFeature);
            vo.setUrlFeature(urlFeature);
            vo.setFileType(fileType);
            vo.setBreadthFirst(breadthFirst);
            vo.setReCrawl(reCrawl);
            vo.setDomain(domain);
            vo.setAutomatic(automatic);
            vo.setMaxCrawlCount(maxCrawlCount);
            vo.setMaxCrawlDepth(maxCrawlDepth);
            vo.setCreateStartTime(createStartTime);
            vo.setQueryCondition(queryCondition);
            vo.setIsLike(isLike);
            vo.setUpdateStartTime(updateStartTime);
            vo.setProviderCode(providerCode);
            vo.setOperationStatus(operationStatus);
            vo.setCreateEndTime(createEndTime);
            vo.setUpdateEndTime(updateEndTime);
            vo.setCategoryId(categoryId);
            vo.setStatus(status);
            vo.setPublishTimeStart(publishTimeStart);
            vo.setPublishTimeEnd(publishTimeEnd);
            return vo;
        } catch (SchedulerException e) {
            // Scheduler failures become unchecked exceptions that carry the group and name, and no
            // partial VO is returned.
            throw new RuntimeException("查看任务详情失败jobGroup:" + jobGroup + "--jobName:" + jobName, e);
        }
    }


    /**
     * 描述: 获取所有的job
     *
     * @return
     */
    @Override
    public List<QuartzJobVo> getAllJobs() {
        //通过调度工厂获取调度器
        Scheduler scheduler = schedulerFactoryBean.getScheduler();

        // Holds one entry per trigger, not per job. A job with two triggers yields two entries,
        // and a job with no trigger yields none.
        List<QuartzJobVo> jobList = new ArrayList<QuartzJobVo>();

        try {
            // Matches every job group, so the list spans all jobs in the scheduler.
            GroupMatcher<JobKey> matcher = GroupMatcher.anyJobGroup();
            Set<JobKey> jobKeys = scheduler.getJobKeys(matcher);

            for (JobKey jobKey : jobKeys) {
                List<? extends Trigger> triggers = scheduler.getTriggersOfJob(jobKey);
                for (Trigger trigger : triggers) {
                    QuartzJobVo job = new QuartzJobVo();
                    job.setJobName(jobKey.getName());
                    job.setJobGroup(jobKey.getGroup());
                    job.setDescription("触发器:" + trigger.getKey());
                    // The state is read per trigger, so the status on each entry is that trigger's
                    // own state, for example NORMAL or PAUSED, not a figure for the whole job.
                    Trigger.TriggerState triggerState = scheduler.getTriggerState(trigger.getKey());
                    job.setJobStatus(triggerState.name());
                    job.setTriggerGroup(trigger.getKey().getGroup());
                    job.setTriggerName(trigger.getKey().getName());

                    //获取CronTrigger
                    if (trigger instanceof CronTrigger) {
                        // Only cron triggers get an expression. Any other trigger type leaves
                        // cronExpression null on its entry.
                        CronTrigger cronTrigger = (CronTrigger) trigger;
                        String cronExpression = cronTrigger.getCronExpression();
                        job.setCronExpression(cronExpression);
                    }

                    jobList.add(job);
                }
            }

        } catch (Exception e) {
            // Any exception ends the scan and is only logged. The entries collected before it are
            // still returned, so a caller can receive a partial list with no exception.
            e.printStackTrace();
            logger.info("错误信息," + e.toString());
        }
        return jobList;
    }

    /**
     * 描述: 修改 Job时间表达式
     *
     * @param quartzJobVo
     */
    @Override
    public void updateCronExpression(QuartzJobVo quartzJobVo) {
        // 1、获取调度器
        Scheduler scheduler = schedulerFactoryBean.getScheduler();

        // 2、创建 TriggerKey 和 JobKey，TriggerKey 包括 namekey 和groupkey
        TriggerKey triggerKey = TriggerKey.triggerKey(quartzJobVo.getTriggerName(), quartzJobVo.getJobGroup());
        // The trigger key uses the VO's job group, not its trigger group, which matches the key
        // postQuartzByJobAndTrigger registers. The VO must also carry the job name, because the
        // job's data map is loaded and rewritten under this key.
        JobKey jobKey = JobKey.jobKey(quartzJobVo.getJobName(), quartzJobVo.getJobGroup());
        CronTrigger trigger = null;
        JobDetail jobDetail = null;
        try {
            // The trigger is read first so that its builder can be reused below, keeping its other
            // settings while only the schedule changes. The cast requires the stored trigger to be
            // a cron trigger.
            trigger = (CronTrigger) scheduler.getTrigger(triggerKey);
            //更新job的属性
            jobDetail = scheduler.getJobDetail(jobKey);
            // Every entry is overwritten from the VO, null values included, so a field the caller
            // leaves empty clears what was stored at creation. No cronExpression entry is written
            // here, so the trigger, not the map, holds the current expression. The edited map is
            // stored back through the scheduleJob call at the end.
            jobDetail.getJobDataMap().put("jobName", quartzJobVo.getJobName());
            jobDetail.getJobDataMap().put("groupName", quartzJobVo.getGroupName());
            jobDetail.getJobDataMap().put("className", quartzJobVo.getClassName());
            // getJobDetail later finds the trigger through this entry, so it must name the same
            // trigger as the key built above.
            jobDetail.getJobDataMap().put("triggerName", quartzJobVo.getTriggerName());
            jobDetail.getJobDataMap().put("createStartTime", quartzJobVo.getCreateStartTime());
            jobDetail.getJobDataMap().put("createEndTime", quartzJobVo.getCreateEndTime());
            jobDetail.getJobDataMap().put("urlType", quartzJobVo.getUrlType());
            jobDetail.getJobDataMap().put("status", quartzJobVo.getStatus());
            jobDetail.getJobDataMap().put("oper", quartzJobVo.getOper());
            jobDetail.getJobDataMap().put("taskid", quartzJobVo.getTaskid());
            jobDetail.getJobDataMap().put("deadline", quartzJobVo.getDeadline());

            jobDetail.getJobDataMap().put("type", quartzJobVo.getType());
            jobDetail.getJobDataMap().put("interval", quartzJobVo.getInterval());
            jobDetail.getJobDataMap().put("url", quartzJobVo.getUrl());
            jobDetail.getJobDataMap().put("priority", quartzJobVo.getPriority());
            jobDetail.getJobDataMap().put("maxThread", quartzJobVo.getMaxThread());
            jobDetail.getJobDataMap().put("minDelay", quartzJobVo.getMinDelay());
            jobDetail.getJobDataMap().put("textFeature", quartzJobVo.getTextFeature());
            jobDetail.getJobDataMap().put("urlFeature", quartzJobVo.getUrlFeature());
            jobDetail.getJobDataMap().put("fileType", quartzJobVo.getFileType());
            jobDetail.getJobDataMap().put("breadthFirst", quartzJobVo.getBreadthFirst());
            jobDetail.getJobDataMap().put("reCrawl", quartzJobVo.getReCrawl());
            jobDetail.getJobDataMap().put("domain", quartzJobVo.getDomain());
            jobDetail.getJobDataMap().put("automatic", quartzJobVo.getAutomatic());
            jobDetail.getJobDataMap().put("maxCrawlCount", quartzJobVo.getMaxCrawlCount());
            jobDetail.getJobDataMap().put("maxCrawlDepth", quartzJobVo.getMaxCrawlDepth());

            jobDetail.getJobDataMap().put("intervalTime", quartzJobVo.getIntervalTime());

            //溯源
            jobDetail.getJobDataMap().put("rankMin", quartzJobVo.getRankMin());
            jobDetail.getJobDataMap().put("rankMax", quartzJobVo.getRankMax());
            // minute is stored before the cron branch below runs. When that branch clears the VO's
            // minute, the stored entry keeps the caller's value.
            jobDetail.getJobDataMap().put("minute", quartzJobVo.getMinute());
            jobDetail.getJobDataMap().put("searchTime", quartzJobVo.getSearchTime());

            //库存资源
            jobDetail.getJobDataMap().put("chaXunTiaoJian", quartzJobVo.getQueryCondition());
            jobDetail.getJobDataMap().put("isLike", quartzJobVo.getIsLike());
            jobDetail.getJobDataMap().put("updateStartTime", quartzJobVo.getUpdateStartTime());
            //召回任务分发待审核任务
            jobDetail.getJobDataMap().put("provider", quartzJobVo.getProvider());
            jobDetail.getJobDataMap().put("updateEndTime", quartzJobVo.getUpdateEndTime());
            jobDetail.getJobDataMap().put("providerCode", quartzJobVo.getProviderCode());
            jobDetail.getJobDataMap().put("operationStatus", quartzJobVo.getOperationStatus());
            jobDetail.getJobDataMap().put("categoryId", quartzJobVo.getCategoryId());
            jobDetail.getJobDataMap().put("publishTimeStart", quartzJobVo.getPublishTimeStart());
            jobDetail.getJobDataMap().put("publishTimeEnd", quartzJobVo.getPublishTimeEnd());
        } catch (SchedulerException e1) {
            throw new RuntimeException("修改任务失败jobGroup:" + quartzJobVo.getJobGroup() + "--jobName:" + quartzJobVo.getJobName(), e1);
        }


        //按照不同类型判断,根据分钟或时间生成表达式
        //如果是心跳分钟
        String cronExpression = null;
        // These branches follow postQuartzByJobAndTrigger except in the last two. Here a non-empty
        // searchTime wins over a minute, and a minute of "0" falls to the date path. Creation
        // always takes a non-empty minute first.
        if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.getHeart)) {
            //判断分钟是否为空
            if (quartzJobVo.getMinute() != null && !"".equals(quartzJobVo.getMinute())) {
                // Splitting on commas and joining with no separator concatenates the parts. So
                // "1,5" becomes "15" and parses to 15. Any non-digit left over makes parseInt
                // throw NumberFormatException.
                String[] minx = quartzJobVo.getMinute().split(",");
                String s = StringUtils.join(minx);
                int min = Integer.parseInt(s);
                // This is reached only with a minute value. With a null or empty minute the
                // heartbeat branch sets nothing, cronExpression stays null, and building the
                // schedule below throws.
                cronExpression = cronUtil.getCronBySecond(min);
            }
            //如果是溯源
        } else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.taskCallbackUpdate)) {
            // The callback trigger reads the minute with the same comma join but builds a
            // per-minute expression. With no minute, it falls back to the searchTime date.
            if (quartzJobVo.getMinute() != null && !"".equals(quartzJobVo.getMinute())) {
                String[] minx = quartzJobVo.getMinute().split(",");
                String s = StringUtils.join(minx);
                int min = Integer.parseInt(s);
                cronExpression = cronUtil.getCronByMinute(min);
            } else {
                //根据时间
                cronExpression = cronUtil.getCronByDate(quartzJobVo.getSearchTime());
            }
        } else if (quartzJobVo.getMinute() != null && !"".equals(quartzJobVo.getMinute()) && quartzJobVo.getSearchTime() != null && !"".equals(quartzJobVo.getSearchTime())) {
            //如果分钟和时间都不为空,清空分钟,根据时间生成
            quartzJobVo.setMinute(null);
            // When both values are given, the date wins. Clearing the minute changes only the
            // caller's VO, because the data map already holds the minute written above.
            cronExpression = cronUtil.getCronByDate(quartzJobVo.getSearchTime());
        } else if (quartzJobVo.getMinute() != null && !"".equals(quartzJobVo.getMinute()) && !"0".equals(quartzJobVo.getMinute())) {
            // There is no comma join here, so the minute must be a plain integer, and "1,5" throws
            // NumberFormatException. For example, "30" becomes getCronByMinute(30).
            int min = Integer.parseInt(quartzJobVo.getMinute());
            cronExpression = cronUtil.getCronByMinute(min);
        } else {
            //根据时间
            cronExpression = cronUtil.getCronByDate(quartzJobVo.getSearchTime());
        }


        // cronSchedule rejects a null or invalid expression with an unchecked exception before the
        // replacing scheduleJob call runs. The rebuilt trigger takes its other settings from the
        // old trigger's builder and keeps the same key, so scheduleJob replaces it in place.
        CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(cronExpression);
        // 修改的方法
        trigger = trigger.getTriggerBuilder().withIdentity(triggerKey)
                .withSchedule(scheduleBuilder).build();

        try {
            // The job and its trigger are replaced in one step with the edited data map and the new
            // trigger. If that fails, the job stays as it was and the failure is thrown on.
            //修改job的信息
            scheduler.scheduleJob(jobDetail, Collections.singleton(trigger), true);
        } catch (SchedulerException e) {
            throw new RuntimeException("修改任务失败jobGroup:" + quartzJobVo.getJobGroup() + "--jobName:" + quartzJobVo.getJobName(), e);
        }
    }

    /**
     * 描述: 增加一个job(根据Job 和 Trigger 的class类型,以及 Job的属性(任务名，组名)
     *
     * @param clazz
     * @param quartzJobVo
     */
    @Override
    public void postQuartzByJobAndTrigger(Class<? extends Job> clazz, QuartzJobVo quartzJobVo) throws Exception {


        // 1、通过scheduler 创建一个jobDetail实例 ,绑定Job
        JobDetail jobDetail = JobBuilder.newJob(clazz)
                .withIdentity(quartzJobVo.getJobName(), quartzJobVo.getJobGroup())
                .build();

        // Steps in order: build the job, derive the cron expression, build the trigger, fill the
        // data map, check the input, then schedule and record. The checks run after the job and
        // trigger are built but before anything reaches the scheduler, so a rejected request
        // leaves no job and no QuartzScheduler row.
        String cronExpression = null;
        //如果是心跳分钟
        if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.getHeart)) {
            //判断分钟是否为空
            if (quartzJobVo.getMinute() != null && !"".equals(quartzJobVo.getMinute())) {
                // Uses the same comma join as updateCronExpression, so "1,5" passes 15 to
                // getCronBySecond. An empty minute leaves cronExpression null, and the trigger
                // build below then throws.
                String[] minx = quartzJobVo.getMinute().split(",");
                String s = StringUtils.join(minx);
                int min = Integer.parseInt(s);
                cronExpression = cronUtil.getCronBySecond(min);
            }
            //如果是溯源
        } else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.taskCallbackUpdate)) {
            //判断分钟是否为空
            if (quartzJobVo.getMinute() != null && !"".equals(quartzJobVo.getMinute())) {
                String[] minx = quartzJobVo.getMinute().split(",");
                String s = StringUtils.join(minx);
                int min = Integer.parseInt(s);
                cronExpression = cronUtil.getCronByMinute(min);
            } else {
                //根据时间
                cronExpression = cronUtil.getCronByDate(quartzJobVo.getSearchTime());
            }
        } else if (quartzJobVo.getMinute() != null && !"".equals(quartzJobVo.getMinute())) {
            // A non-empty minute always wins here, even when searchTime is also set, and "0" is
            // passed on as getCronByMinute(0). The same input sent to updateCronExpression takes
            // the date path instead.
            int min = Integer.parseInt(quartzJobVo.getMinute());
            cronExpression = cronUtil.getCronByMinute(min);
        } else {
            //根据时间
            cronExpression = cronUtil.getCronByDate(quartzJobVo.getSearchTime());
        }

        // 2、创建一个触发器 Trigger，TriggerKey 包括 namekey 和groupkey
        Trigger trigger = TriggerBuilder.newTrigger()
                .withIdentity(quartzJobVo.getTriggerName(), quartzJobVo.getJobGroup())
                .startNow()
                .withSchedule(CronScheduleBuilder.cronSchedule(cronExpression))
                .build();

        //设置Job比较丰富的属性
        jobDetail.getJobDataMap().put("jobName", quartzJobVo.getJobName());
        jobDetail.getJobDataMap().put("groupName", quartzJobVo.getGroupName());
        jobDetail.getJobDataMap().put("className", quartzJobVo.getClassName());
        jobDetail.getJobDataMap().put("triggerName", quartzJobVo.getTriggerName());
        // The expression is saved in the data map only at creation. updateCronExpression does not
        // rewrite this entry, so the trigger is the place to read the current expression.
        jobDetail.getJobDataMap().put("cronExpression", cronExpression);

        jobDetail.getJobDataMap().put("createStartTime", quartzJobVo.getCreateStartTime());
        jobDetail.getJobDataMap().put("createEndTime", quartzJobVo.getCreateEndTime());
        jobDetail.getJobDataMap().put("urlType", quartzJobVo.getUrlType());
        jobDetail.getJobDataMap().put("status", quartzJobVo.getStatus());
        jobDetail.getJobDataMap().put("oper", quartzJobVo.getOper());
        jobDetail.getJobDataMap().put("taskid", quartzJobVo.getTaskid());
        jobDetail.getJobDataMap().put("deadline", quartzJobVo.getDeadline());

        jobDetail.getJobDataMap().put("type", quartzJobVo.getType());
        jobDetail.getJobDataMap().put("interval", quartzJobVo.getInterval());
        jobDetail.getJobDataMap().put("url", quartzJobVo.getUrl());
        jobDetail.getJobDataMap().put("priority", quartzJobVo.getPriority());
        jobDetail.getJobDataMap().put("maxThread", quartzJobVo.getMaxThread());
        jobDetail.getJobDataMap().put("minDelay", quartzJobVo.getMinDelay());
        jobDetail.getJobDataMap().put("textFeature", quartzJobVo.getTextFeature());
        jobDetail.getJobDataMap().put("urlFeature", quartzJobVo.getUrlFeature());
        jobDetail.getJobDataMap().put("fileType", quartzJobVo.getFileType());
        jobDetail.getJobDataMap().put("breadthFirst", quartzJobVo.getBreadthFirst());
        jobDetail.getJobDataMap().put("reCrawl", quartzJobVo.getReCrawl());
        jobDetail.getJobDataMap().put("domain", quartzJobVo.getDomain());
        jobDetail.getJobDataMap().put("automatic", quartzJobVo.getAutomatic());
        jobDetail.getJobDataMap().put("maxCrawlCount", quartzJobVo.getMaxCrawlCount());
        jobDetail.getJobDataMap().put("maxCrawlDepth", quartzJobVo.getMaxCrawlDepth());

        jobDetail.getJobDataMap().put("intervalTime", quartzJobVo.getIntervalTime());

        //溯源
        jobDetail.getJobDataMap().put("rankMin", quartzJobVo.getRankMin());
        jobDetail.getJobDataMap().put("rankMax", quartzJobVo.getRankMax());
        jobDetail.getJobDataMap().put("minute", quartzJobVo.getMinute());
        jobDetail.getJobDataMap().put("searchTime", quartzJobVo.getSearchTime());

        //库存资源
        jobDetail.getJobDataMap().put("chaXunTiaoJian", quartzJobVo.getQueryCondition());
        jobDetail.getJobDataMap().put("isLike", quartzJobVo.getIsLike());
        jobDetail.getJobDataMap().put("updateStartTime", quartzJobVo.getUpdateStartTime());

        //召回任务分发待审核任务
        jobDetail.getJobDataMap().put("provider", quartzJobVo.getProvider());
        jobDetail.getJobDataMap().put("updateEndTime", quartzJobVo.getUpdateEndTime());
        jobDetail.getJobDataMap().put("providerCode", quartzJobVo.getProviderCode());
        jobDetail.getJobDataMap().put("operationStatus", quartzJobVo.getOperationStatus());
        jobDetail.getJobDataMap().put("categoryId", quartzJobVo.getCategoryId());
        jobDetail.getJobDataMap().put("publishTimeStart", quartzJobVo.getPublishTimeStart());
        jobDetail.getJobDataMap().put("publishTimeEnd", quartzJobVo.getPublishTimeEnd());

        // 日期格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //检索资源查询条件不能为空
        if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.searchResource)) {
            // Each failed check throws a plain Exception without a message. Trigger names other
            // than these four get no checks.
            if ("".equals(quartzJobVo.getQueryCondition()) || null == quartzJobVo.getQueryCondition()) {
                throw new Exception();
            }
            //创建时间开始与结束验证是否为空
        } else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.searchResourceCreate) ||
                StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.searchResourceUpdate)) {
            // With no create start time, the update window is required instead. Once a create
            // start is given, only the create window is checked and the update fields are ignored.
            if ("".equals(quartzJobVo.getCreateStartTime()) || quartzJobVo.getCreateStartTime() == null) {
                // 修改时间开始与结束
                if ("".equals(quartzJobVo.getUpdateStartTime()) || quartzJobVo.getUpdateStartTime() == null) {
                    throw new Exception();
                }
                if ("".equals(quartzJobVo.getUpdateEndTime()) || quartzJobVo.getUpdateEndTime() == null) {
                    throw new Exception();
                }
                // Parsing uses the pattern above. A string in another layout throws
                // ParseException, which leaves the method the same way the other failures do.
                Date updateStartDate = sdf.parse(quartzJobVo.getUpdateStartTime());
                Date updateEndDate = sdf.parse(quartzJobVo.getUpdateEndTime());
                // Only a start strictly after the end is rejected. Equal instants pass, while a
                // start one second after the end fails.
                if (updateStartDate.getTime() > updateEndDate.getTime()) {
                    throw new Exception();
                }
            } else {
                if ("".equals(quartzJobVo.getCreateEndTime()) || quartzJobVo.getCreateEndTime() == null) {
                    throw new Exception();
                }
                Date createStartDate = sdf.parse(quartzJobVo.getCreateStartTime());
                Date createEndDate = sdf.parse(quartzJobVo.getCreateEndTime());
                if (createStartDate.getTime() > createEndDate.getTime()) {
                    throw new Exception();
                }
            }
        } else if (StringUtils.equals(quartzJobVo.getTriggerName(), GlobalConstant.renGongShenHe)) {
            // The publish window must be given in full and in order, under the same rule that
            // equal times pass.
            if ("".equals(quartzJobVo.getPublishTimeStart()) || quartzJobVo.getPublishTimeStart() == null) {
                throw new Exception();
            }
            if ("".equals(quartzJobVo.getPublishTimeEnd()) || quartzJobVo.getPublishTimeEnd() == null) {
                throw new Exception();
            }
            Date createStartDate = sdf.parse(quartzJobVo.getPublishTimeStart());
            Date createEndDate = sdf.parse(quartzJobVo.getPublishTimeEnd());
            if (createStartDate.getTime() > createEndDate.getTime()) {
                throw new Exception();
            }
        }

        // 3、通过任务调度器，绑定触发器
        Scheduler scheduler = schedulerFactoryBean.getScheduler();
        // start() makes the scheduler fire triggers if it was not yet started or was in standby.
        // It runs before scheduleJob on every creation.
        scheduler.start();
        // Quartz refuses a job or trigger whose key already exists by throwing
        // ObjectAlreadyExistsException. A repeated name therefore fails here, before the record
        // below is written.
        scheduler.scheduleJob(jobDetail, trigger);

        QuartzScheduler quartz = new QuartzScheduler();
        quartz.setJobName(quartzJobVo.getJobName());
        quartz.setJobGroup(quartzJobVo.getJobGroup());
        quartz.setCronExpression(cronExpression);
        // The record stores the VO's trigger group, while the Quartz trigger above was registered
        // under the job group. The two agree only when the caller sends the same value in both.
        quartz.setTriggerGroup(quartzJobVo.getTriggerGroup());
        quartz.setTriggerName(quartzJobVo.getTriggerName());
        // Creation time uses the same yyyy-MM-dd HH:mm:ss pattern as the checked fields, in the
        // server's default time zone.
        quartz.setCreateTime(sdf.format(new Date()));

        // Written only after scheduleJob returns, so failed checks or a duplicate key add no row
        // here.
        schedulerJobDao.addQuarScheduler(quartz);
    }

    /**
     * 描述: 删除一个job
     *
     * @param quartzJobVo
     */
    @Override
    public void deleteQuartzByJobAndTrigger(QuartzJobVo quartzJobVo) {

        // Stops and removes the trigger, then the job. The trigger key here uses the VO's trigger
        // group, while creation registered the trigger under the job group.
        Scheduler scheduler;

        try {
            scheduler = schedulerFactoryBean.getScheduler();

            JobKey jobKey = new JobKey(quartzJobVo.getJobName(), quartzJobVo.getJobGroup());

            TriggerKey triggerKey = TriggerKey.triggerKey(quartzJobVo.getTriggerName(), quartzJobVo.getTriggerGroup());

            scheduler.pauseTrigger(triggerKey);// 停止触发器

            scheduler.unscheduleJob(triggerKey);// 移除触发器

            // deleteJob also removes every trigger still attached to the job, so the job is gone
            // even when the trigger key above matched no stored trigger.
            scheduler.deleteJob(jobKey);// 删除任务

            scheduler.pauseJob(jobKey);
        } catch (SchedulerException e) {
            throw new RuntimeException("删除任务失败jobGroup:" + quartzJobVo.getJobGroup() + "--jobName:" + quartzJobVo.getJobName(), e);
        }

    }

    /**
     * 描述: 暂停一个job
     *
     * @param quartzJobVo
     */
    @Override
    public void pauseQuartzByJobAndTrigger(QuartzJobVo quartzJobVo) {

        // pauseJob pauses every trigger of the job. The job stays registered, and
        // resumeQuartzByJobAndTrigger undoes the pause.
        Scheduler scheduler;

        try {
            scheduler = schedulerFactoryBean.getScheduler();

            JobKey jobKey = new JobKey(quartzJobVo.getJobName(), quartzJobVo.getJobGroup());
            scheduler.pauseJob(jobKey);// 停止此job
        } catch (SchedulerException e) {
            // Failures are printed and not rethrown, so the method returns normally either way.
            e.printStackTrace();
        }

    }

    /**
     * 描述: 重新开始
     *
     * @param quartzJobVo
     */
    @Override
    public void resumeQuartzByJobAndTrigger(QuartzJobVo quartzJobVo) {

        Scheduler scheduler;

        try {
            scheduler = schedulerFactoryBean.getScheduler();

            JobKey jobKey = new JobKey(quartzJobVo.getJobName(), quartzJobVo.getJobGroup());
            // resumeJob resumes every trigger of the job. Any trigger that missed fire times while
            // paused has its misfire instruction applied.
            scheduler.resumeJob(jobKey);// 恢复此job
        } catch (SchedulerException e) {
            // As with pausing, failures are printed and the method returns normally.
            e.printStackTrace();
        }

    }

    /**
     * 描述: 向上传历史列表插入上传数据
     */
    @Override
    public void addUploadHistory(UploadHistory uploadHistory) {

        // Each method from here to the end makes a single SchedulerJobDao call with its arguments
        // unchanged and returns what the DAO returns. None checks for null or empty input, so the
        // DAO's statements decide those cases.
        schedulerJobDao.addUploadHistory(uploadHistory);
    }


    /**
     * 描述: 向资源数据表插入资源
     */
    @Override
    public void addDataSource(List<Datasource> datasourceList) {

        // The whole list goes to the DAO in one call. This method neither splits nor filters it.
        schedulerJobDao.addDataSource(datasourceList);
    }

    /**
     * 描述: 根据任务名和任务组查找资源列表
     */
    @Override
    public List<Datasource> selectResourceByJob(String jobName, String jobGroup) {

        return schedulerJobDao.selectResourceByJob(jobName, jobGroup);
    }

    /**
     * 描述: 根据资源查找对应的数据
     */
    @Override
    public List<Datasource> selectResourceId(String resourceId) {
        return schedulerJobDao.selectResourceId(resourceId);
    }

    /**
     * 描述: 查找所有的上传或下载历史数据
     */
    @Override
    public List<UploadHistory> selectUploadHistory() {

        return schedulerJobDao.selectUploadHistory();
    }

    /**
     * 描述: 根据任务名和任务组查找相应的任务历史
     */
    @Override
    public List<TaskHistory> selectTaskHistory(String jobName, String jobGroup) {

        return schedulerJobDao.selectTaskHistory(jobName, jobGroup);
    }


    /**
     * 描述: 根据rank查找资源排列的顺序
     */
    @Override
    public List<Datasource> selectResourceByJobAndRank(String jobName, String jobGroup) {

        return schedulerJobDao.selectResourceByJobAndRank(jobName, jobGroup);
    }


    /**
     * 描述: 查找任务对应的资源归档
     */
    @Override
    public List<DatasourceHistory> selectResourceHistory(String jobName, String jobGroup) {

        return schedulerJobDao.selectResourceHistory(jobName, jobGroup);
    }

    /**
     * 描述: 插入资源的归档
     */
    @Override
    public void addDatasourceHistory(DatasourceHistory dataHistory) {

        // The DAO method is spelled addDataSourceHistory, with a capital S, unlike this method's
        // name.
        schedulerJobDao.addDataSourceHistory(dataHistory);
    }

    /**
     * 描述: 找到所有的resourceTaskid
     */
    @Override
    public List<UploadHistory> listResourceTaskId() {

        return schedulerJobDao.listResourceTaskId();
    }

    /**
     * 描述: 更新其对应的searchTime
     */
    @Override
    public void updateSearchTime(UploadHistory uploadHistory) {

        schedulerJobDao.updateSearchTime(uploadHistory);
    }


    /**
     * 描述: 更新检索结束时间
     */
    @Override
    public void updateSearchEndTime(UploadHistory uploadHistory) {

        schedulerJobDao.updateSearchEndTime(uploadHistory);
    }

    /**
     * 描述: 显示详情列表
     */
    @Override
    public List<Datasource> showDetail(String jobName, String jobGroup) {

        return schedulerJobDao.showDetail(jobName, jobGroup);
    }

    /**
     * 描述: 根据资源的任务id查找其返回的任务结果
     */
    @Override
    public UploadHistory selectResourceByTaskId(String resourceTaskId) {

        return schedulerJobDao.selectResourceByTaskId(resourceTaskId);
    }


    /**
     * 描述: 查找所有job的调度信息
     */
    @Override
    public List<QuartzScheduler> getAllScheduler() {

        // Reads the QuartzScheduler rows written by postQuartzByJobAndTrigger.
        // deleteQuartzByJobAndTrigger does not touch these rows.
        return schedulerJobDao.getAllScheduler();
    }

    /**
     * 描述: 根据taskId查找任务详情
     */
    @Override
    public Task findTask(String taskId) {

        return schedulerJobDao.findTask(taskId);
    }


    /**
     * 描述: 根据资源id显示详情
     */
    @Override
    public List<Datasource> showDetailByResourceId(String resourceId) {

        return schedulerJobDao.showDetailByResourceId(resourceId);
    }


    /**
     * 描述: 插入Blob表
     */
    @Override
    public void addUploadBlobHistory(UploadBlobHistory uploadBlobHistory) {

        schedulerJobDao.addUploadBlobHistory(uploadBlobHistory);
    }

    /**
     * 描述: 添加数据源归档表
     */
    @Override
    public void addDatasourceBlob(DatasourceBlob blob) {
        schedulerJobDao.addDatasourceBlob(blob);

    }


    /**
     * 描述: 插入任务归档
     */
    @Override
    public void addTaskBlob(TaskBlob taskBlob) {
        schedulerJobDao.addTaskBlob(taskBlob);
    }


    /**
     * 描述: 获取归档的内容
     */
    @Override
    public String getHttpContent(String historyId) {

        // Returns only the archived content as a String. getHttpResultContent below returns the
        // whole UploadBlobHistory for a history id.
        return schedulerJobDao.getHttpContent(historyId);
    }

    /**
     * 描述: 获取上传下载历史数据的 http_content 字段内容
     */
    @Override
    public UploadBlobHistory getHttpResultContent(String historyId) {
        return schedulerJobDao.getHttpResultContent(historyId);
    }


    /**
     * 描述: 更新资源的归档
     */
    @Override
    public void updateResourceHistory(DatasourceHistory dataSourceHistory) {
        schedulerJobDao.updateResourceHistory(dataSourceHistory);
    }


    /**
     * 描述: 根据状态查找资源的归档
     */
    @Override
    public List<DatasourceHistory> selectResourceHistoryByState(DatasourceHistory dataSourceHistory) {
        return schedulerJobDao.selectResourceHistoryByState(dataSourceHistory);
    }


    /**
     * 描述: 根据主键id查找上传或下载历史表
     */
    @Override
    public UploadHistory findUploadHistoryById(String historyId) {

        return schedulerJobDao.findUploadHistoryById(historyId);
    }

    /**
     * 描述: 根据主键id删除上传或下载历史表
     */
    @Override
    public void deleteUploadHistory(String historyId) {

        schedulerJobDao.deleteUploadHistory(historyId);
    }

    /**
     * 描述: 召回任务分发待审核任务中新增任务
     */
    @Override
    public void addTaskJob(Task task) {

        schedulerJobDao.addTaskJob(task);
    }

    /**
     * 描述: 根据maxCount查找任务列表
     */
    @Override
    public List<Task> findListTask(String maxCount) {

        // maxCount stays a String here, and any numeric use of it happens in the DAO.
        return schedulerJobDao.findListTask(maxCount);
    }

    /**
     * 描述: 更新任务
     */
    @Override
    public void updateTask(Task task) {

        schedulerJobDao.updateTask(task);
    }

    /**
     * 描述: 根据任务的主键查找这个任务是否存在或者正在被处理
     */
    @Override
    public Task findTaskAndIdentification(String taskId) {

        return schedulerJobDao.findTaskAndIdentification(taskId);
    }

    /**
     * 描述: 根据ip获取服务码值
     */
    @Override
    public List<ServiceCode> findServiceCodeByName(String ip) {
        return schedulerJobDao.findServiceCodeByName(ip);
    }

    /**
     * 描述: 根据检索间隔查找符合条件的任务
     */
    @Override
    public List<Task> taskBySearchTime(Integer intervalTime) {

        // A null intervalTime is forwarded as null.
        return schedulerJobDao.taskBySearchTime(intervalTime);
    }

    /**
     * 描述: 根据主键更新标识状态
     */
    @Override
    public void updateTaskByIdentification(String dispTaskId) {

        schedulerJobDao.updateTaskByIdentification(dispTaskId);
    }


    /**
     * 描述: 根据任务id更改其对应的任务词的最后检索时间
     */
    @Override
    public void updateTaskSearchTime(String taskId, Date date) {

        // The date is written as given, so the caller chooses the timestamp.
        schedulerJobDao.updateTaskSearchTime(taskId, date);
    }

    /**
     * 描述: 召回任务分发待审核中新增或修改的url
     */
    @Override
    public void addDataSourceUrl(List<Datasource> datasourceUrl) {

        // Like addDataSource, this forwards the whole list in one call.
        schedulerJobDao.addDataSourceUrl(datasourceUrl);
    }


    /**
     * 描述: 根据domain和urlType 查找资源的url
     */
    @Override
    public List<Datasource> findUrlByUrlType(String domain, String urlType) {

        return schedulerJobDao.findUrlByUrlType(domain, urlType);
    }


    /**
     * 描述: 根据taskid更新标识的状态
     */
    @Override
    public void updateTaskIdentification(String taskId) {

        schedulerJobDao.updateTaskIdentification(taskId);
    }


    /**
     * 描述: 查找所有都结束的任务
     */
    @Override
    public List<Task> findListTaskRedis() {

        return schedulerJobDao.findListTaskRedis();
    }


    /**
     * 描述: 根据categoryId查找具体的任务
     */
    @Override
    public List<Task> findtaskcs(String categoryId) {

        return schedulerJobDao.findtaskcs(categoryId);
    }


    /**
     * 描述: 查找正在进行中的任务
     */
    @Override
    public List<Datasource> selectListTask() {

        return schedulerJobDao.selectListTask();
    }


    /**
     * 描述: 更改其详细信息
     */
    @Override
    public void updateDataSource(Datasource dataSource) {

        // updateDataSource and updateDataSourceUrl below run separate DAO statements on the same
        // kind of Datasource. A caller that wants both changes must call both.
        schedulerJobDao.updateDataSource(dataSource);
    }


    /**
     * 描述: 更改其详细信息
     */
    @Override
    public void updateDataSourceUrl(Datasource dataSource) {

        schedulerJobDao.updateDataSourceUrl(dataSource);
    }


    /**
     * 描述: 根据taskid查找其对应的任务结果
     */
    @Override
    public TaskResult findTaskResultByTaskId(String taskId) {

        return schedulerJobDao.findTaskResultByTaskId(taskId);
    }


    /**
     * 描述: 更新其信息
     */
    @Override
    public void updateTaskResult(TaskResult taskResult) {

        schedulerJobDao.updateTaskResult(taskResult);
    }


    /**
     * 描述: 创建任务结果
     */
    @Override
    public void createTaskResult(TaskResult taskResult) {

        // createTaskResult and updateTaskResult are separate DAO calls, and this class does not
        // choose between them. A caller can test findTaskResultByTaskId first.
        schedulerJobDao.createTaskResult(taskResult);
    }


    /**
     * 描述: 根据资源id更新资源的状态
     */
    @Override
    public void updateResourceStatus(String resourceId) {

        // updateResourceStatus and updateResourceURLStatus are separate statements keyed by the
        // same resource id, and neither calls the other.
        schedulerJobDao.updateResourceStatus(resourceId);
    }


    /**
     * 描述: 根据资源id更新资源url的状态
     */
    @Override
    public void updateResourceURLStatus(String resourceId) {

        schedulerJobDao.updateResourceURLStatus(resourceId);
    }


    /**
     * 描述: 根据资源id查找对应的任务
     */
    @Override
    public List<Task> selectTaskByResourceId(String resourceId) {

        return schedulerJobDao.selectTaskByResourceId(resourceId);
    }


    /**
     * 描述: 处理重复的任务结果
     */
    @Override
    public void deleteRepeat() {

        // Takes no input, so the DAO statement alone defines which rows count as repeats.
        schedulerJobDao.deleteRepeat();
    }


}
