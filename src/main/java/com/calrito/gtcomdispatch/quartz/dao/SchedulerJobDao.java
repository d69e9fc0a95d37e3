package com.calrito.gtcomdispatch.quartz.dao;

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

import org.apache.ibatis.annotations.Param;

public interface SchedulerJobDao {

	/**
	 * 添加推送上传历史记录
	 * @param uploadHistory
	 */
	void addUploadHistory(UploadHistory uploadHistory);
	
	/**
	 * 添加资源及状态历史（生成资源）
	 * @param datasourceList
	 */
	void addDataSource(List<Datasource> datasourceList);	

	/**
	 * 添加资源及状态历史(子网）
	 * @param dataSourceUrlList
	 */
	void addDataSourceUrl(List<Datasource> dataSourceUrlList);
	
	/**
     * 资源查询历史记录
     * @param dataSourceHistory
     */
	void addDataSourceHistory(DatasourceHistory dataSourceHistory);

	/**
     * 根据定时任务名称和组名称查询对应资源
     * @param jobName
     * @param jobGroup
     * @return
     */
    List<Datasource> selectResourceByJob(@Param(value="jobName") String jobName,@Param(value="jobGroup") String jobGroup);

    /**
     * 根据定时任务名称和组名称查询符合定时任务等级的资源
     * @param jobName
     * @param jobGroup
     * @return
     */
    List<Datasource> selectResourceByJobAndRank(@Param(value="jobName") String jobName,@Param(value="jobGroup") String jobGroup);
    
    /**
     * 根据资源id查询资源
     * @param resourceId
     * @return
     */
    List<Datasource> selectResourceId(@Param(value="resourceId") String resourceId);
    /**
     * 查询推送上传历史记录
     * @return
     */
    List<UploadHistory> selectUploadHistory();

    /**
     * 根据定时任务名称和组名称查询对应定时任务推送的采集任务
     * @param jobName
     * @param jobGroup
     * @return
     */
    List<TaskHistory> selectTaskHistory(@Param(value="jobName") String jobName,@Param(value="jobGroup") String jobGroup);
    /**
     * 更新采集任务历史状态
     * @param taskState
     * @param jobTaskId
     */
    void updateTaskHistoryState(@Param(value = "taskState") String taskState,@Param(value = "jobTaskid") String jobTaskId);

    /**
     * 查询资源是否发送过
     * @param jobName
     * @param jobGroup
     * @return
     */
    List<DatasourceHistory> selectResourceHistory(@Param(value="jobName") String jobName,@Param(value="jobGroup") String jobGroup);
    
    /**
     * 查询所有存在资源 id 的 UploadHistory 列表
     * @return
     */
    List<UploadHistory> listResourceTaskId();
    
    /**
     * 更新UploadHistory的searchTime字段值
     * @param uploadHistory
     */
    public void updateSearchTime(UploadHistory uploadHistory);
    
    /**
     * 更新UploadHistory的searchEndTime字段值
     * @param uploadHistory
     */
    public void updateSearchEndTime(UploadHistory uploadHistory);
    
    /**
     * 根据定时任务名称和组名称查询对应资源
     * @param jobName
     * @param jobGroup
     * @return
     */
    List<Datasource> showDetail(@Param(value = "jobName") String jobName,@Param(value = "jobGroup") String jobGroup);
    
    /**
     * 根据资源ID查询征对该资源的采集任务历史记录
     * @param resourceTaskId
     * @return
     */
    UploadHistory selectResourceByTaskId(@Param(value="resourceTaskId") String resourceTaskId);
    
    /**
     * 添加定时任务信息
     * @param quartzScheduler
     */
    void addQuarScheduler(QuartzScheduler quartzScheduler);
    
    /**
     * 查询所有定时任务信息
     * @return
     */
    List<QuartzScheduler> getAllScheduler();
    
    /**
     * 查询任务
     * @param taskId
     * @return
     */
    Task findTask(@Param(value="taskId") String taskId);
    
    /**
     * 详情页显示
     * @param resourceId
     * @return
     */
    List<Datasource> showDetailByResourceId(@Param(value = "resourceId") String resourceId);
    
    /**
     * 添加推送blob字段上传历史记录
     * @param uploadBlobHistory
     */
    void addUploadBlobHistory(UploadBlobHistory uploadBlobHistory);
    
    /**
     * 添加资源blob字段响应内容
     * @param datasourceBlob
     */
    void addDatasourceBlob(DatasourceBlob datasourceBlob);
    
    /**
     * 添加采集blob字段响应内容
     * @param taskBlob
     */
    void addTaskBlob(TaskBlob taskBlob);
    
    /**
     * 根据定时器日志id获取改对应的接口响应内容
     * @param historyId
     * @return
     */
    String getHttpContent(@Param(value = "historyId") String historyId);
    /**
     * Returns the whole blob history row for the id, where getHttpContent returns only the content
     * string. Because the return type is not a list, MyBatis throws if the statement matches more
     * than one row.
     */
    UploadBlobHistory getHttpResultContent(@Param(value = "historyId") String historyId);
    /**
     * 更新定时器记录的响应内容
     * @param datasourceHistory
     */
    void updateResourceHistory(DatasourceHistory datasourceHistory);
    /**
     * 根据请求状态查询历史表
     * @param dataSourceHistory
     * @return
     */
    List<DatasourceHistory> selectResourceHistoryByState(DatasourceHistory dataSourceHistory);
    /**
     * 根据ID查询UploadHistory
     * @param historyId
     * @return
     */
    UploadHistory findUploadHistoryById(@Param(value = "historyId") String historyId);
    /**
     * 删除采集推送历史表
     * @param historyId
     */
    void deleteUploadHistory(@Param(value = "historyId") String historyId);
    /**
     * 获取定时任务
     * @return
     */
	List<QuartzJobVo> getAllJobs();
	/**
	 * 获取cron表达式
	 * @param jobName
	 * @param jobGroup
	 * @return
	 */
	String getCronExpression(@Param(value = "jobName") String jobName,@Param(value = "jobGroup")  String jobGroup);
	/**
	 * 添加后台任务表
	 * @param task
	 */
	void addTaskJob(Task task);
	/**
	 * 查询后台任务表
	 * @param maxCount
	 * @return
	 */
	List<Task> findListTask(@Param(value = "maxCount") String maxCount);
	/**
	 * 查询后台任务表
	 * @return
	 */
	List<Task> findListTaskRedis();
	/**
	 * 更新后台任务表
	 * @param task
	 */
	void updateTask(Task task);
	/**
	 * 按照任务id查询后台任务表
	 * @param taskId
	 */
	Task findTaskAndIdentification(@Param(value = "taskId") String taskId);
	/**
	 * 查询服务码
	 * @return
	 */
	List<ServiceCode> findServiceCodeByName(@Param(value = "ip") String ip);
	/**
	 * 查询间隔时间的采集任务信息
	 * @param intervalTime
	 * @return
	 */
	List<Task> taskBySearchTime(Integer intervalTime);
	/**
	 * 按任务状态修改任务
	 * @param taskId
	 */
	void updateTaskByIdentification(String taskId);
	/**
	 * 更新taskl 时间
	 * @param taskId
	 * @param date
	 */
	void updateTaskSearchTime(@Param(value = "taskId") String taskId,@Param(value = "date") Date date);
	/**
	 * 按照类型查询
	 * @param domain
	 * @param urlType
	 * @return
	 */
	List<Datasource> findUrlByUrlType(@Param(value = "domain") String domain,@Param(value = "urlType") String urlType);
	/**
	 * 修改任务的identifCation状态
	 * @param taskId
	 */
	void updateTaskIdentification(String taskId);
	/**
	 * 按照分类查询
	 * @param categoryId
	 * @return
	 */
	List<Task> findtaskcs(@Param(value="categoryId") String categoryId);
	/**
	 * 更改资源的使用字段
	 * @param dataSource
	 */
	void updateDataSource(Datasource dataSource);
	/**
	 * 查询所有的资源
	 * @return
	 */
	List<Datasource> selectListTask();
	/**
	 * 更新子网
	 * @param dataSourceUrl
	 */
	void updateDataSourceUrl(Datasource dataSourceUrl);
	/**
	 * 通过taskId查询 任务结果
	 * @param taskId
	 * @return
	 */
	TaskResult findTaskResultByTaskId(@Param(value="taskId") String taskId);
	
	/**
	 * Single unannotated parameter: the statement reads TaskResult properties by name, so renaming
	 * a property of TaskResult breaks this mapping.
	 */
	void updateTaskResult(TaskResult taskResult);
    
	/**
	 * Same binding rule as updateTaskResult. Both take the whole TaskResult object.
	 */
	void createTaskResult(TaskResult taskResult);
	/**
	 * 更新resource的状态
	 * @param resourceId
	 */
	void updateResourceStatus(@Param(value="resourceId") String resourceId);
	/**
	 * 更新resourceUrl的状态
	 * @param resourceId
	 */
	void updateResourceURLStatus(@Param(value="resourceId") String resourceId);

	/**
	 * 根据资源id查询 任务表中是否已经建立任务
	 * @param resourceId
	 * @return
	 */
	List<Task> selectTaskByResourceId(@Param(value="resourceId") String resourceId);

	/**
	 * 删除重复数据
	 */	
	void deleteRepeat();
}
