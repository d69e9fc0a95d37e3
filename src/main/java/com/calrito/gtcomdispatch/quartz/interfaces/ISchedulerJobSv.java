/*
 * Declares the service contract the Quartz dispatch layer works through. It covers two kinds of
 * work: creating, changing, pausing, resuming and deleting scheduled jobs with their triggers, and
 * storing and reading the records around them, such as data sources, upload and task histories,
 * blob payloads, tasks, task results and service codes. It holds no state or logic, so storage and
 * behaviour come from the implementation. Job-management methods take a QuartzJobVo, while most
 * lookups take job name and group, a resource id or a task id as plain strings.
 */
package com.calrito.gtcomdispatch.quartz.interfaces;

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
import com.calrito.gtcomdispatch.quartz.entity.QuartzJobVo;
import com.calrito.gtcomdispatch.quartz.entity.QuartzScheduler;

import java.util.Date;
import java.util.List;

import org.quartz.Job;

public interface ISchedulerJobSv {
    List<QuartzJobVo> getAllJobs();//获取所有任务
    /**
     * Takes group before name, the reverse of selectResourceByJob, selectTaskHistory and the other
     * lookups below that take name then group; swapping the two arguments looks up a different
     * job.
     */
    QuartzJobVo getJobDetail(String jobGroup,String jobName);//通过jobname groupname查询单个jobdetail
    void updateCronExpression(QuartzJobVo quartzJobVo);//修改任务
    /**
     * The Job class is what Quartz instantiates each time the new trigger fires; the declared
     * Exception means a caller must catch or pass on any failure to build or schedule the job.
     */
    void postQuartzByJobAndTrigger(Class<? extends Job> jobClass,QuartzJobVo quartzJobVo)throws Exception;//新建任务及trigger
    void deleteQuartzByJobAndTrigger(QuartzJobVo quartzJobVo);//删除任务,并且同时删除trigger
    void pauseQuartzByJobAndTrigger(QuartzJobVo quartzJobVo);//设置任务及trigger为pause状态
    void resumeQuartzByJobAndTrigger(QuartzJobVo quartzJobVo);//任务及trigger恢复
    void addUploadHistory(UploadHistory uploadHistory); //添加记录
    void addDataSource(List<Datasource> datasource); //添加数据
    void addDatasourceHistory(DatasourceHistory datasourceHistory); //添加历史
    List<Datasource> selectResourceByJob(String jobName, String jobGroup);
    List<Datasource> selectResourceByJobAndRank(String jobName, String jobGroup);
    List<Datasource> selectResourceId(String resourceId);
    List<UploadHistory> selectUploadHistory();
    List<TaskHistory> selectTaskHistory(String jobName, String jobGroup);
    List<DatasourceHistory> selectResourceHistory(String jobName, String jobGroup);
    List<UploadHistory> listResourceTaskId();
    void updateSearchTime(UploadHistory uploadHistory);
    void updateSearchEndTime(UploadHistory uploadHistory);
    List<Datasource> showDetail(String jobName, String jobGroup);
    UploadHistory selectResourceByTaskId(String resourceTaskId);
    /**
     * Returns QuartzScheduler records, a different type from the QuartzJobVo list that getAllJobs
     * gives.
     */
    public List<QuartzScheduler> getAllScheduler();//获取所有调度的任务
    Task findTask(String taskId);
    List<Datasource> showDetailByResourceId(String resourceId);
    void addUploadBlobHistory(UploadBlobHistory uploadBlobHistory);
    void addDatasourceBlob(DatasourceBlob datasourceBlob);
    void addTaskBlob(TaskBlob taskBlob);
    String getHttpContent(String historyId);
    /**
     * Reads by the same historyId as getHttpContent but returns the whole UploadBlobHistory rather
     * than a String.
     */
    UploadBlobHistory getHttpResultContent(String historyId);
    void updateResourceHistory(DatasourceHistory datasourceHistory);
    List<DatasourceHistory> selectResourceHistoryByState(DatasourceHistory datasourceHistory);
    UploadHistory findUploadHistoryById(String historyId);  //根据历史Id查询
    void deleteUploadHistory(String historyId);
    void addTaskJob(Task task);
    /**
     * maxCount is a String, the count as the collector sent it.
     */
    List<Task> findListTask(String maxCount);//根据maxCount查询到所有
    List<Task> findListTaskRedis();  //根据Redis查询到所有的
    void updateTask(Task task);
    Task findTaskAndIdentification(String taskId);  //根据主键id和identification查询到唯一的一个定时任务
    List<ServiceCode> findServiceCodeByName(String  ip);  //根据ip查询到所有的servicerCode
    /**
     * intervalTime is boxed, so callers may pass null; how null is treated depends on the
     * implementation.
     */
    List<Task> taskBySearchTime(Integer intervalTime); //根据searchTime来查询到
    /**
     * Like updateTaskIdentification below, takes only a task id, so any new value comes from the
     * implementation, not the caller.
     */
    void updateTaskByIdentification(String taskId);
    /**
     * date is a java.util.Date, so it carries only an instant, with no text format or zone.
     */
    void updateTaskSearchTime(String taskId,Date date); //根据主键修改任务时间
    void addDataSourceUrl(List<Datasource> list);
    List<Datasource> findUrlByUrlType(String domain,String urlType);
    void updateTaskIdentification(String taskId);
    List<Task> findtaskcs(String categoryId);
    List<Datasource> selectListTask();
    void updateDataSource(Datasource dataSource);
    void updateDataSourceUrl(Datasource dataSource);
    TaskResult findTaskResultByTaskId(String taskId);
    void updateTaskResult(TaskResult taskResult);
    void createTaskResult(TaskResult taskResult);
    /**
     * Both this and updateResourceURLStatus take only a resource id, so the status written is
     * fixed by the implementation.
     */
    void updateResourceStatus(String resourceId);
    void updateResourceURLStatus(String resourceId);
    List<Task> selectTaskByResourceId(String resourceId);
    void deleteRepeat();
}
